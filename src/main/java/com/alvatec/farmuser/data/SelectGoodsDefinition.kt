/*
 * Assembles SelectGoodsViewModel from two scope-resolved dependencies; Koin infers each lookup's
 * type from the constructor parameter at that position.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.repository.SelectGoodsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 功能描述: 选择商品viewModel
 */
internal object SelectGoodsDefinition : Function2<Scope, DefinitionParameters, SelectGoodsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SelectGoodsViewModel {
        return SelectGoodsViewModel(
            p1.get(),
            p1.get()
        )
    }
}
