package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.home.MonitorViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * MonitorViewModel gets its Repository and Context from scope only. Nothing supplied through
 * parameters is used.
 */
internal object MonitorViewModelDefinition : Lambda<MonitorViewModel>(2), Function2<Scope, a, MonitorViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = MonitorViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
