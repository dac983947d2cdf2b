/*
 * Creates an EditBatchViewModel for Koin, wiring in the Repository and Context resolved from the
 * calling scope while ignoring the passed parameters.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditBatchViewModelDefinition : Lambda<EditBatchViewModel>(2), Function2<Scope, DefinitionParameters, EditBatchViewModel> {
    /**
     * Arity 2 given to Lambda matches the Scope and DefinitionParameters inputs of Function2.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) =
        EditBatchViewModel(repository = scope.get(Repository::class, null, null),context = scope.get(Context::class, null, null))
}
