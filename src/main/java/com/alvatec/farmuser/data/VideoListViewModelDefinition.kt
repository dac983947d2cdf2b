/*
 * Creates a VideoListViewModel from the Repository and Context that the given Koin scope resolves,
 * ignoring DefinitionParameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.video.VideoListViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoListViewModelDefinition : Lambda<VideoListViewModel>(2), Function2<Scope, DefinitionParameters, VideoListViewModel> {
    /**
     * Each lookup passes null for both qualifier and parameters, selecting the default definition
     * of that type.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        VideoListViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
