/*
 * Supplies a SelectTypeValueViewModel whose only dependency is the Context taken from the Koin
 * scope; it looks up no Repository and leaves the parameters unused.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectTypeValueViewModelDefinition : Lambda<SelectTypeValueViewModel>(2), Function2<Scope, DefinitionParameters, SelectTypeValueViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = SelectTypeValueViewModel(context = scope.get(Context::class, null, null))
}
