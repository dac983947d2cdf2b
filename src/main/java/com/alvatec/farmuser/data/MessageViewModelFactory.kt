/*
 * Creates a MessageViewModel for Koin from the scope's default Repository and Context definitions.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.message.MessageViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MessageViewModelFactory : Function2<Scope, DefinitionParameters, MessageViewModel> {

    /**
     * Resolution errors from either get call propagate out of invoke uncaught, to the injection
     * site.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MessageViewModel {
        return scope.run { MessageViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
