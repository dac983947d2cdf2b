/*
 * Koin definition that builds HomeViewModel from two dependencies, which the scope resolves by the
 * constructor's declared parameter types.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HomeViewModel {
        return HomeViewModel(
            p1.get(),
            p1.get()
        )
    }
}
