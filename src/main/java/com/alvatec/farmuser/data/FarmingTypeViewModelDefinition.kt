package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * Both constructor values are looked up by class on each invoke, and parameters goes unused.
 */
internal object FarmingTypeViewModelDefinition : Lambda<FarmingTypeViewModel>(2), Function2<Scope, a, FarmingTypeViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = FarmingTypeViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
