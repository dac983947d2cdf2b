/*
 * Resolves Repository and Context from the given Koin scope and passes them by name to a new
 * FarmViewModel, ignoring the parameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.FarmViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Being an object, this function exists once and is shared by every place that refers to it.
 */
internal object FarmViewModelDefinition : Lambda<FarmViewModel>(2), Function2<Scope, DefinitionParameters, FarmViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = FarmViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
