package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.FarmViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This requires Repository and Context in scope, and every invoke returns a fresh FarmViewModel.
 */
internal object FarmViewModelDefinition : Lambda<FarmViewModel>(2), Function2<Scope, a, FarmViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = FarmViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
