/*
 * Builds a QuickChannelViewModel that needs only the scope's Context; unlike most definitions
 * here, it resolves no Repository, and it ignores the parameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuickChannelViewModelDefinition : Lambda<QuickChannelViewModel>(2), Function2<Scope, DefinitionParameters, QuickChannelViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = QuickChannelViewModel(context = scope.get(Context::class, null, null))
}
