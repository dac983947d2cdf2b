package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * Repository and Context must both be available from scope. Values in parameters never reach
 * LoginByWeChatViewModel.
 */
internal object LoginByWeChatViewModelDefinition : Lambda<LoginByWeChatViewModel>(2), Function2<Scope, a, LoginByWeChatViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = LoginByWeChatViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
}
