/*
 * Creates InputCodeViewModel for Koin; the two p1.get() calls fetch whatever the scope has
 * registered for the constructor's parameter types.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InputCodeDefinition : Function2<Scope, DefinitionParameters, InputCodeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): InputCodeViewModel {
        return InputCodeViewModel(
            p1.get(),
            p1.get()
        )
    }
}
