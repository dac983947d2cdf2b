/*
 * Produces a SpecificationViewModel backed by the scope's Repository and Context.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.SpecificationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SpecificationViewModelFactory : Function2<Scope, DefinitionParameters, SpecificationViewModel> {

    /**
     * Each call constructs a new instance, and the passed scope decides which Repository and
     * Context instances are injected.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SpecificationViewModel {
        return scope.run { SpecificationViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
