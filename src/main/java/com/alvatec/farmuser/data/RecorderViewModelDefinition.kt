package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * Both dependencies are looked up by class. Any runtime arguments in parameters are dropped rather
 * than forwarded to RecorderViewModel.
 */
internal object RecorderViewModelDefinition : Lambda<RecorderViewModel>(2), Function2<Scope, a, RecorderViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) =
        RecorderViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
