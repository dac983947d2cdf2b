/*
 * Koin definition returning a SelectChartViewModel built from the scope's Repository and Context,
 * with any parameters passed at injection time left unused.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.SelectChartViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectChartViewModelDefinition : (Scope, DefinitionParameters) -> SelectChartViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectChartViewModel {
        return SelectChartViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
