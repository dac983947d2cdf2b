/*
 * Unlike the object definitions around it, this is a plain lambda that builds a LoginViewModel
 * from the scope's Repository, IWXAPI, Language and Application, discarding the parameters.
 */
package com.alvatec.farmuser.data

import android.app.Application
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.login.LoginViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LoginViewModelDefinition: (Scope, DefinitionParameters) -> LoginViewModel = {
    scope, _ ->
    LoginViewModel(scope.get<Repository>(), scope.get<IWXAPI>(), scope.get<Language>(), scope.get<Application>())
}
