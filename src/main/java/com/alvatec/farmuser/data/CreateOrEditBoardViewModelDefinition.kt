/*
 * Koin definition that builds a CreateOrEditBoardViewModel by resolving a Repository and Context
 * from the scope, ignoring any parameters supplied when the view model is requested.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.CreateOrEditBoardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateOrEditBoardViewModelDefinition : (Scope, DefinitionParameters) -> CreateOrEditBoardViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): CreateOrEditBoardViewModel {
        return CreateOrEditBoardViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
