/*
 * Builds a DeviceDetailViewModel from the scope's Repository, Context and ChartUtils, resolved
 * left to right.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.DeviceDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeviceDetailViewModelFactory : Function2<Scope, DefinitionParameters, DeviceDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeviceDetailViewModel {
        // ChartUtils is looked up by class with no qualifier, so it must be registered in Koin
        // alongside the Repository.
        return scope.run {
            DeviceDetailViewModel(
                get(Repository::class, null, null), get(Context::class, null, null),
                get(ChartUtils::class, null, null)
            )
        }
    }
}
