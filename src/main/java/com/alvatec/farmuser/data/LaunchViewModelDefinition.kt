/*
 * Builds a LaunchViewModel for Koin from the scope's unqualified Repository and Context, leaving
 * the DefinitionParameters argument unread.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.main.LaunchViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LaunchViewModelDefinition : Lambda<LaunchViewModel>(2), Function2<Scope, DefinitionParameters, LaunchViewModel> {
    /**
     * The expression body returns the new view model directly, so the inferred return type is
     * LaunchViewModel.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        LaunchViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
