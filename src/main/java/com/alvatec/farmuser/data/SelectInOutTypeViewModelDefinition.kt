/*
 * Produces a SelectInOutTypeViewModel for Koin from the Repository and Context found in the
 * calling scope, ignoring the DefinitionParameters that the function type requires.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.SelectInOutTypeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectInOutTypeViewModelDefinition : (Scope, DefinitionParameters) -> SelectInOutTypeViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectInOutTypeViewModel {
        return SelectInOutTypeViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
