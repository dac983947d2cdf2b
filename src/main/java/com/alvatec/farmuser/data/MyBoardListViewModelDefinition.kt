/*
 * Creates a MyBoardListViewModel for Koin, resolving the Repository and Context from the supplied
 * scope; the DefinitionParameters argument is accepted but not used.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.MyBoardListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyBoardListViewModelDefinition : (Scope, DefinitionParameters) -> MyBoardListViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MyBoardListViewModel {
        return MyBoardListViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
