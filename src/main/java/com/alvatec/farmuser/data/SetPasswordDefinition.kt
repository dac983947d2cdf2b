/*
 * Koin definition for SetPasswordViewModel, which takes only one constructor argument, fetched
 * from the scope by its declared type.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetPasswordDefinition : Function2<Scope, DefinitionParameters, SetPasswordViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SetPasswordViewModel {
        return SetPasswordViewModel(
            p1.get()
        )
    }
}
