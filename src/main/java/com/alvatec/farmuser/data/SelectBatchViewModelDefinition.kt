/*
 * Creates a SelectBatchViewModel from the scope's Repository alone, passed by position rather than
 * by name; it resolves no Context and ignores the parameters.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectBatchViewModelDefinition : Lambda<SelectBatchViewModel>(2), Function2<Scope, DefinitionParameters, SelectBatchViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        SelectBatchViewModel(scope.get(Repository::class, null, null))
}
