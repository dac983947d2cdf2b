/*
 * Creates a FarmListViewModel by resolving its Repository and Context from the Koin scope passed
 * to invoke.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.FarmListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FarmListViewModelFactory : Function2<Scope, DefinitionParameters, FarmListViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): FarmListViewModel {
        // Both lookups use the default, unqualified definitions, so named variants of either type
        // are ignored.
        return scope.run { FarmListViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
