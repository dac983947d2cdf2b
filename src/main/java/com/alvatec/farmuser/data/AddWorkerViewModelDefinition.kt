/*
 * Supplies Koin with a factory for AddWorkerViewModel, resolving its Repository and Context from
 * the calling scope; any definition parameters passed in are ignored.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.AddWorkerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddWorkerViewModelDefinition : (Scope, DefinitionParameters) -> AddWorkerViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AddWorkerViewModel {
        return AddWorkerViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
