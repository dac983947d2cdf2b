/*
 * Creates a ControlDeviceViewModel wired to the scope's Repository, Context and Gson instances.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.google.gson.Gson
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.ControlDeviceViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ControlDeviceViewModelFactory : Function2<Scope, DefinitionParameters, ControlDeviceViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ControlDeviceViewModel {
        // Gson is resolved through Koin, so the view model gets whatever serializer configuration
        // that definition provides.
        return scope.run { ControlDeviceViewModel(get(Repository::class, null, null), get(Context::class, null, null), get(Gson::class, null, null)) }
    }
}
