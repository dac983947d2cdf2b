/*
 * Supplies Koin with a BindPhoneOrEmailViewModel built from the scope's Repository and Context,
 * and never reads the DefinitionParameters argument.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BindPhoneOrEmailViewModelDefinition : Lambda<BindPhoneOrEmailViewModel>(2), Function2<Scope, DefinitionParameters, BindPhoneOrEmailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BindPhoneOrEmailViewModel {
        // A null qualifier and null parameters make each lookup resolve the unnamed definition of
        // that type in the scope.
        return BindPhoneOrEmailViewModel(repository = scope.get(Repository::class, null, null), context = scope.get(Context::class, null, null))
    }
}
