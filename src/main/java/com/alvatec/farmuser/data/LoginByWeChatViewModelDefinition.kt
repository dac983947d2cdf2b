/*
 * Supplies a LoginByWeChatViewModel to Koin, taking its Repository and Context from unqualified
 * lookups in the given scope.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginByWeChatViewModelDefinition : Lambda<LoginByWeChatViewModel>(2), Function2<Scope, DefinitionParameters, LoginByWeChatViewModel> {
    /**
     * Caller parameters are ignored, so every instance gets the same constructor arguments apart
     * from what the scope returns.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = LoginByWeChatViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
}
