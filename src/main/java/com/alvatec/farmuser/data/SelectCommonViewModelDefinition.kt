package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.SelectCommonViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * SelectCommonViewModel is built from Repository and Context alone. Runtime arguments in
 * parameters are never forwarded to it.
 */
internal object SelectCommonViewModelDefinition : Lambda<SelectCommonViewModel>(2), Function2<Scope, a, SelectCommonViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = SelectCommonViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
