package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.message.MessageViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

object MessageViewModelFactory : Function2<Scope, a, MessageViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): MessageViewModel {
        // Constructor order is repository then context, and parametersHolder is never read.
        return scope.run { MessageViewModel(i(Repository::class, null, null), i(Context::class, null, null)) }
    }
}
