package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object AddDeviceViewModelFactory : Function2<Scope, a, AddDeviceViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): AddDeviceViewModel {
        // Positional arguments, repository before context; changing the constructor signature
        // requires editing this call.
        return scope.run { AddDeviceViewModel(i(Repository::class, null, null), i(Context::class, null, null)) }
    }
}
