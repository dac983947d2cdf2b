package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This takes Context alone with no Repository, so it works with only Context available in scope.
 */
internal object QuickChannelViewModelDefinition : Lambda<QuickChannelViewModel>(2), Function2<Scope, a, QuickChannelViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = QuickChannelViewModel(context = scope.i(Context::class, null, null))
}
