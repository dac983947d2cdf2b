/*
 * Koin definition for CreateGoodsViewModel; both arguments are looked up in the scope, so creation
 * throws if either type has no registered definition.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateGoodsDefinition : Function2<Scope, DefinitionParameters, CreateGoodsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CreateGoodsViewModel {
        return CreateGoodsViewModel(
            p1.get(),
            p1.get()
        )
    }
}
