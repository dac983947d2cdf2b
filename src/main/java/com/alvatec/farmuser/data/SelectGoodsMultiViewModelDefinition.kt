/*
 * Builds a SelectGoodsMultiViewModel for Koin by resolving its Repository and Context from the
 * scope; both must be registered there, and the definition parameters are ignored.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.SelectGoodsMultiViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectGoodsMultiViewModelDefinition : (Scope, DefinitionParameters) -> SelectGoodsMultiViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectGoodsMultiViewModel {
        return SelectGoodsMultiViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
