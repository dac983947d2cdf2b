/*
 * Creates a SelectPlotViewModel from the Repository and Context registered in the resolving Koin
 * scope.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.SelectPlotViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectPlotViewModelFactory : Function2<Scope, DefinitionParameters, SelectPlotViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SelectPlotViewModel {
        // Missing definitions show up as Koin exceptions at injection time, not at compile time.
        return scope.run { SelectPlotViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
