/*
 * Produces a FarmDetailViewModel for Koin, fetching its Repository and Context from the resolving
 * scope.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.FarmDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FarmDetailViewModelFactory : Function2<Scope, DefinitionParameters, FarmDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): FarmDetailViewModel {
        // Lookups run in argument order, so a missing Repository definition throws before Context
        // is tried.
        return scope.run { FarmDetailViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
