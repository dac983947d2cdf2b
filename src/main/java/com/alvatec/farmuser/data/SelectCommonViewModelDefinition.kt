/*
 * Builds a SelectCommonViewModel for Koin from the unqualified Repository and Context in the given
 * scope, without reading the parameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.SelectCommonViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectCommonViewModelDefinition : Lambda<SelectCommonViewModel>(2), Function2<Scope, DefinitionParameters, SelectCommonViewModel> {
    /**
     * If either dependency has no default definition in the scope, the lookup fails and no view
     * model is made.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = SelectCommonViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
