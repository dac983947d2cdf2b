/*
 * Koin definition that builds the FindPasswordOrRegisterViewModel; it resolves both dependencies
 * from the scope, and each call's type is inferred from the constructor parameter it feeds.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindPasswordOrRegisterDefinition : Function2<Scope, DefinitionParameters, FindPasswordOrRegisterViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FindPasswordOrRegisterViewModel {
        return FindPasswordOrRegisterViewModel(
            p1.get(),
            p1.get()
        )
    }
}
