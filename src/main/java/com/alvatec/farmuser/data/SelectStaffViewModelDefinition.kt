package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.SelectStaffViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This needs Repository and Context bound in scope. Each invoke constructs a separate
 * SelectStaffViewModel, and parameters is never read.
 */
internal object SelectStaffViewModelDefinition : Lambda<SelectStaffViewModel>(2), Function2<Scope, a, SelectStaffViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) =
        SelectStaffViewModel(
            repository = scope.i(Repository::class, null, null),
            context = scope.i(Context::class, null, null)
        )
}
