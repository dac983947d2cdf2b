/*
 * Produces a GoodsViewModel for Koin by resolving Repository and Context from the scope and
 * passing them by name.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.GoodsViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GoodsViewModelDefinition : Lambda<GoodsViewModel>(2), Function2<Scope, DefinitionParameters, GoodsViewModel> {
    /**
     * The DefinitionParameters argument is accepted only to fit Function2 and is never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = GoodsViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
