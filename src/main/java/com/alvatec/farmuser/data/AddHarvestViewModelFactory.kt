/*
 * Supplies Koin with an AddHarvestViewModel whose Repository and Context come from the scope doing
 * the resolution.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.AddHarvestViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddHarvestViewModelFactory : Function2<Scope, DefinitionParameters, AddHarvestViewModel> {

    /**
     * Each call constructs a new view model; whether Koin reuses it depends on how this factory is
     * registered.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AddHarvestViewModel {
        return scope.run { AddHarvestViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
