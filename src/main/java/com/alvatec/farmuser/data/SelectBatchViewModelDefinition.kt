package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This needs only Repository from scope. The parameters argument is ignored, so nothing can be
 * passed through it.
 */
internal object SelectBatchViewModelDefinition : Lambda<SelectBatchViewModel>(2), Function2<Scope, a, SelectBatchViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) =
        SelectBatchViewModel(scope.i(Repository::class, null, null))
}
