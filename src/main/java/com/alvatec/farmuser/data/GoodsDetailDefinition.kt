/*
 * Supplies GoodsDetailViewModel instances to Koin, resolving both constructor dependencies from
 * the scope passed in when the instance is created.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GoodsDetailDefinition : Function2<Scope, DefinitionParameters, GoodsDetailViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GoodsDetailViewModel {
        return GoodsDetailViewModel(
            p1.get(),
            p1.get()
        )
    }
}
