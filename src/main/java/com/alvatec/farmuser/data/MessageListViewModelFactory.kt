/*
 * Supplies a MessageListViewModel, resolving its Repository and Context through the calling scope.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.message.MessageListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MessageListViewModelFactory : Function2<Scope, DefinitionParameters, MessageListViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MessageListViewModel {
        // Constructor arguments are positional, so the Repository lookup must stay first and
        // Context second.
        return scope.run { MessageListViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
