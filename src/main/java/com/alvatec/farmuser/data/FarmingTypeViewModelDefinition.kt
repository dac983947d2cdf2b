/*
 * Builds a FarmingTypeViewModel from the unqualified Repository and Context found in the Koin
 * scope, ignoring any supplied DefinitionParameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FarmingTypeViewModelDefinition : Lambda<FarmingTypeViewModel>(2), Function2<Scope, DefinitionParameters, FarmingTypeViewModel> {
    /**
     * Each call makes a new view model; whether Koin reuses the result depends on how this
     * definition is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = FarmingTypeViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
