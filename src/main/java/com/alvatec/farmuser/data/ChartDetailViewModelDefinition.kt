/*
 * Produces a ChartDetailViewModel for Koin from the scope's Repository and Context; the
 * DefinitionParameters argument is accepted to match the function type but never read.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.ChartDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChartDetailViewModelDefinition : (Scope, DefinitionParameters) -> ChartDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChartDetailViewModel {
        return ChartDetailViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
