package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.GoodsViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This needs Repository and Context in scope. A new GoodsViewModel is returned each time, and
 * parameters is ignored.
 */
internal object GoodsViewModelDefinition : Lambda<GoodsViewModel>(2), Function2<Scope, a, GoodsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = GoodsViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
