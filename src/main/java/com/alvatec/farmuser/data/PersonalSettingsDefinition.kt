/*
 * Koin definition for PersonalSettingsViewModel; all three constructor arguments come from scope
 * lookups, so each of those types must already be registered or creation fails.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.mine.PersonalSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PersonalSettingsDefinition : Function2<Scope, DefinitionParameters, PersonalSettingsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PersonalSettingsViewModel {
        return PersonalSettingsViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
