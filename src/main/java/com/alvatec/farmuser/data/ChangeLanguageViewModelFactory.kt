/*
 * Builds a ChangeLanguageViewModel from three scope lookups, Repository, Language and Application,
 * passed positionally in that order.
 */
package com.alvatec.farmuser.data

import android.app.Application

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mine.ChangeLanguageViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangeLanguageViewModelFactory : Function2<Scope, DefinitionParameters, ChangeLanguageViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChangeLanguageViewModel {
        // Application, not plain Context, is requested, so the scope must hold a definition keyed
        // on the Application class itself.
        return scope.run { ChangeLanguageViewModel(
            get(Repository::class, null, null),
            get(Language::class, null, null),
            get(Application::class, null, null)
        ) }
    }
}
