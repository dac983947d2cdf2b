/*
 * Builds MoreViewModel when Koin requests it, filling both constructor parameters with instances
 * resolved from the supplied scope.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.home.MoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoreDefinition : Function2<Scope, DefinitionParameters, MoreViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MoreViewModel {
        return MoreViewModel(
            p1.get(),
            p1.get()
        )
    }
}
