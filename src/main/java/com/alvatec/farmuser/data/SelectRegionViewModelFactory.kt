package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.SelectRegionViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object SelectRegionViewModelFactory : Function2<Scope, a, SelectRegionViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): SelectRegionViewModel {
        // Repository then context, in constructor order; this factory never reads
        // parametersHolder.
        return scope.run { SelectRegionViewModel(i(Repository::class, null, null), i(Context::class, null, null)) }
    }
}
