package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.AddHarvestViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object AddHarvestViewModelFactory : Function2<Scope, a, AddHarvestViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): AddHarvestViewModel {
        // Same repository-and-context pair as the other factories; call-site parameters are
        // ignored.
        return scope.run { AddHarvestViewModel(i(Repository::class, null, null), i(Context::class, null, null)) }
    }
}
