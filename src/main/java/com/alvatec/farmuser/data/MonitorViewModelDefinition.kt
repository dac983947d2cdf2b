/*
 * Creates a MonitorViewModel from the Repository and Context that the Koin scope resolves,
 * ignoring any DefinitionParameters passed in.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.home.MonitorViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MonitorViewModelDefinition : Lambda<MonitorViewModel>(2), Function2<Scope, DefinitionParameters, MonitorViewModel> {
    /**
     * Both lookups use null qualifiers, so only the default definition of each type can be chosen.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = MonitorViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
