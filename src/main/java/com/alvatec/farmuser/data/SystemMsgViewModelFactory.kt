/*
 * Creates a SystemMsgViewModel from the Repository and Context that the calling Koin scope
 * resolves.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SystemMsgViewModelFactory : Function2<Scope, DefinitionParameters, SystemMsgViewModel> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SystemMsgViewModel {
        // Arguments are fetched left to right in constructor order, through the scope receiver of
        // run.
        return scope.run { SystemMsgViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
