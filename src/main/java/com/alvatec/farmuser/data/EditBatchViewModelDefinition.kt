package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This requires Repository and Context in scope. The arguments are named, so their order here does
 * not matter.
 */
internal object EditBatchViewModelDefinition : Lambda<EditBatchViewModel>(2), Function2<Scope, a, EditBatchViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) =
        EditBatchViewModel(repository = scope.i(Repository::class, null, null),context = scope.i(Context::class, null, null))
}
