/*
 * Creates RepositoryViewModel for Koin from a single dependency, resolved out of the scope by the
 * constructor's parameter type.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryViewModelDefinition : Function2<Scope, DefinitionParameters, RepositoryViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): RepositoryViewModel {
        return RepositoryViewModel(p1.get())
    }
}
