package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.video.VideoListViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * A new VideoListViewModel is returned on every invoke, and it needs Repository and Context
 * resolvable by class alone.
 */
internal object VideoListViewModelDefinition : Lambda<VideoListViewModel>(2), Function2<Scope, a, VideoListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) =
        VideoListViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
