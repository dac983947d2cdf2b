/*
 * Builds a HarvestViewModel with the Repository and Context that the resolving Koin scope holds.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.HarvestViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HarvestViewModelFactory : Function2<Scope, DefinitionParameters, HarvestViewModel> {

    /**
     * A new view model is constructed on every invocation, and any caching is left to the Koin
     * definition.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): HarvestViewModel {
        return scope.run { HarvestViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
