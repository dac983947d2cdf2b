/*
 * Constructs a CreateMissionViewModel from two scope lookups whenever Koin asks this definition
 * for an instance; each lookup is typed by the constructor parameter it fills.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMissionDefinition : Function2<Scope, DefinitionParameters, CreateMissionViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CreateMissionViewModel {
        return CreateMissionViewModel(
            p1.get(),
            p1.get()
        )
    }
}
