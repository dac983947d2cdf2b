/*
 * Builds a VideoViewModel from three unqualified scope lookups: the Repository, the Language and
 * the Application.
 */
package com.alvatec.farmuser.data

import android.app.Application

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.video.VideoViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoViewModelDefinition : Lambda<VideoViewModel>(2), Function2<Scope, DefinitionParameters, VideoViewModel> {
    /**
     * Application is requested rather than Context, so Koin must hold an Application definition
     * for this to succeed; parameters are still ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        VideoViewModel(
            repository = scope.get(Repository::class, null, null),
            language = scope.get(Language::class, null, null),
            app = scope.get(Application::class, null, null)
        )
}
