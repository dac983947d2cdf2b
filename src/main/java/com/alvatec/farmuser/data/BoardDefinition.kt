/*
 * Koin definition that builds a BoardViewModel, resolving both constructor dependencies from the
 * calling scope by their parameter types.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.home.BoardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BoardDefinition : Function2<Scope, DefinitionParameters, BoardViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BoardViewModel {
        return BoardViewModel(
            p1.get(),
            p1.get()
        )
    }
}
