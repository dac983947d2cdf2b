/*
 * Creates a DeviceBoardViewModel whose only dependency, the Repository, is resolved from the Koin
 * scope.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.DeviceBoardViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeviceBoardViewModelFactory : Function2<Scope, DefinitionParameters, DeviceBoardViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeviceBoardViewModel {
        // With a null qualifier and null parameters, the default Repository definition is the one
        // used.
        return scope.run { DeviceBoardViewModel(get(Repository::class, null, null)) }
    }
}
