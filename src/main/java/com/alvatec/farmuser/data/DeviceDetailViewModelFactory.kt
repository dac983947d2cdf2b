package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.DeviceDetailViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object DeviceDetailViewModelFactory : Function2<Scope, a, DeviceDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): DeviceDetailViewModel {
        // ChartUtils is the third positional argument after repository and context;
        // parametersHolder stays unused throughout.
        return scope.run {
            DeviceDetailViewModel(
                i(Repository::class, null, null), i(Context::class, null, null),
                i(ChartUtils::class, null, null)
            )
        }
    }
}
