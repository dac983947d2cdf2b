/*
 * Builds a MonitorDetailViewModel, taking its Repository and Context from whichever scope Koin
 * resolves it in.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.monitor.MonitorDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MonitorDetailViewModelFactory : Function2<Scope, DefinitionParameters, MonitorDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MonitorDetailViewModel {
        // Because the scope is passed in, a scoped Repository definition would be picked up here
        // too.
        return scope.run { MonitorDetailViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
