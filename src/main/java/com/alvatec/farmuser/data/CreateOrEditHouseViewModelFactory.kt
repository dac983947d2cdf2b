/*
 * Yields a CreateOrEditHouseViewModel for Koin, resolving Repository then Context from the current
 * scope.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditHouseViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateOrEditHouseViewModelFactory : Function2<Scope, DefinitionParameters, CreateOrEditHouseViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CreateOrEditHouseViewModel {
        // scope.run makes the bare get calls resolve against this Scope, and an unregistered type
        // throws.
        return scope.run { CreateOrEditHouseViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
