/*
 * Builds a ChangePasswordViewModel for Koin; each p1.get() call infers its type from the
 * constructor parameter it fills and resolves that type from the scope.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangePasswordDefinition : Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChangePasswordViewModel {
        return ChangePasswordViewModel(
            p1.get(),
            p1.get()
        )
    }

}
