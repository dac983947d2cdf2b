/*
 * Koin factory function for MissionViewModel that resolves a Repository and Context from the scope
 * it is invoked with; the definition parameters play no part.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.MissionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MissionViewModelDefinition : (Scope, DefinitionParameters) -> MissionViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MissionViewModel {
        return MissionViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
