package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.SpecificationViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object SpecificationViewModelFactory : Function2<Scope, a, SpecificationViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): SpecificationViewModel {
        // Call-site parameters are never read, so each instance gets the same repository and
        // context.
        return scope.run { SpecificationViewModel(i(Repository::class, null, null), i(Context::class, null, null)) }
    }
}
