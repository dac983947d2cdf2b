package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.DeviceBoardViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object DeviceBoardViewModelFactory : Function2<Scope, a, DeviceBoardViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): DeviceBoardViewModel {
        // Needs only the repository; call-site parameters are ignored, so every instance is built
        // alike.
        return scope.run { DeviceBoardViewModel(i(Repository::class, null, null)) }
    }
}
