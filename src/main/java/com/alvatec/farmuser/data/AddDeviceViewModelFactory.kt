/*
 * Creates an AddDeviceViewModel for Koin, pulling its Repository and Context from the resolving
 * scope in constructor order.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddDeviceViewModelFactory : Function2<Scope, DefinitionParameters, AddDeviceViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AddDeviceViewModel {
        // A null qualifier selects the unnamed definition of each type, and a missing definition
        // makes Koin throw.
        return scope.run { AddDeviceViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
