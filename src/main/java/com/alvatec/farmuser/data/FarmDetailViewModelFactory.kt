package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.FarmDetailViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object FarmDetailViewModelFactory : Function2<Scope, a, FarmDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): FarmDetailViewModel {
        // Arguments are positional, repository before context, and parametersHolder is never
        // consulted here.
        return scope.run { FarmDetailViewModel(i(Repository::class, null, null), i(Context::class, null, null)) }
    }
}
