/*
 * Builds SelectOneGoodsViewModel for Koin, resolving both constructor dependencies from the scope
 * so the ViewModel's collaborators come from the dependency graph.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.mission.SelectOneGoodsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectOneGoodsDefinition : Function2<Scope, DefinitionParameters, SelectOneGoodsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SelectOneGoodsViewModel {
        return SelectOneGoodsViewModel(
            p1.get(),
            p1.get()
        )
    }
}
