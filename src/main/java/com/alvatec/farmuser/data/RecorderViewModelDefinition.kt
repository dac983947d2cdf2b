/*
 * Hands Koin a RecorderViewModel constructed from the scope's Repository and Context, both
 * resolved without qualifier or parameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecorderViewModelDefinition : Lambda<RecorderViewModel>(2), Function2<Scope, DefinitionParameters, RecorderViewModel> {
    /**
     * DefinitionParameters is part of the signature only to satisfy Function2 and plays no part in
     * the result.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        RecorderViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
