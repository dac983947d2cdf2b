package com.alvatec.farmuser.data

import android.app.Application

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mine.ChangeLanguageViewModel

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * Repository, Language and Application are passed by position, so their order must match the view
 * model's constructor.
 */
object ChangeLanguageViewModelFactory : Function2<Scope, a, ChangeLanguageViewModel> {

    override fun invoke(scope: Scope, parametersHolder: a): ChangeLanguageViewModel {
        return scope.run { ChangeLanguageViewModel(
            i(Repository::class, null, null),
            i(Language::class, null, null),
            i(Application::class, null, null)
        ) }
    }
}
