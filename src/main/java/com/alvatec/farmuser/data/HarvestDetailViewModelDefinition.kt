package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.HarvestDetailViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * Each invoke constructs a new HarvestDetailViewModel. Repository and Context must be resolvable
 * from scope, and parameters is never read.
 */
internal object HarvestDetailViewModelDefinition : Lambda<HarvestDetailViewModel>(2), Function2<Scope, a, HarvestDetailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) =
        HarvestDetailViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
