package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * This is the only definition here with a block body and an explicit return type. It still only
 * uses Repository and Context, ignoring parameters.
 */
internal object BindPhoneOrEmailViewModelDefinition : Lambda<BindPhoneOrEmailViewModel>(2), Function2<Scope, a, BindPhoneOrEmailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ): BindPhoneOrEmailViewModel {
        return BindPhoneOrEmailViewModel(repository = scope.i(Repository::class, null, null), context = scope.i(Context::class, null, null))
    }
}
