/*
 * Hands Koin a GalleryViewModel whose Repository and Context both come from unqualified lookups in
 * the given scope; parameters stay unused.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.video.GalleryViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GalleryViewModelDefinition : Lambda<GalleryViewModel>(2), Function2<Scope, DefinitionParameters, GalleryViewModel> {
    /**
     * A missing Repository or Context definition makes the matching lookup fail before
     * construction.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = GalleryViewModel(repository = scope.get(Repository::class, null, null),context = scope.get(Context::class, null, null))
}
