/*
 * Builds a SelectRegionViewModel, pulling Repository and Context from the Koin scope that resolves
 * it.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.SelectRegionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectRegionViewModelFactory : Function2<Scope, DefinitionParameters, SelectRegionViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SelectRegionViewModel {
        // The two lookups are unqualified and take no parameters, so only the default
        // registrations are used.
        return scope.run { SelectRegionViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
