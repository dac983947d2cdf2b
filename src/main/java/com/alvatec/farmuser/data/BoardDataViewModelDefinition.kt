/*
 * Creates a BoardDataViewModel from a Repository, Context and ChartUtils resolved from the scope,
 * so all three must be registered there or Koin's get throws.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BoardDataViewModelDefinition : (Scope, DefinitionParameters) -> BoardDataViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): BoardDataViewModel {
        return BoardDataViewModel(scope.get<Repository>(), scope.get<Context>(), scope.get<ChartUtils>())
    }
}
