/*
 * Creates a HarvestDetailViewModel from the Repository and Context held by the given Koin scope,
 * with any caller parameters ignored.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.HarvestDetailViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HarvestDetailViewModelDefinition : Lambda<HarvestDetailViewModel>(2), Function2<Scope, DefinitionParameters, HarvestDetailViewModel> {
    /**
     * Repository is resolved before Context because Kotlin evaluates named arguments in the order
     * they are written.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        HarvestDetailViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
