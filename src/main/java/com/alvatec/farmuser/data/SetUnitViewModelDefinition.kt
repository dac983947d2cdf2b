/*
 * Koin factory for SetUnitViewModel that pulls a Repository and Context from the scope it
 * receives; the definition parameters are not read.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetUnitViewModelDefinition : (Scope, DefinitionParameters) -> SetUnitViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SetUnitViewModel {
        return SetUnitViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
