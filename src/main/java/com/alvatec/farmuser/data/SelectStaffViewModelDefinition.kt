/*
 * Supplies Koin with a SelectStaffViewModel whose Repository and Context both come from the
 * calling scope; caller parameters are ignored.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.SelectStaffViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectStaffViewModelDefinition : Lambda<SelectStaffViewModel>(2), Function2<Scope, DefinitionParameters, SelectStaffViewModel> {
    /**
     * The constructor call spans several lines but performs the same two unqualified lookups as
     * the neighbouring definitions.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        SelectStaffViewModel(
            repository = scope.get(Repository::class, null, null),
            context = scope.get(Context::class, null, null)
        )
}
