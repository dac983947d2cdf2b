/*
 * Builds an InPutRepositoryViewModel for Koin by fetching its Repository and Context from the
 * given scope; the DefinitionParameters are part of the signature only and stay unused.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.InPutRepositoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InPutRepositoryViewModelDefinition : (Scope, DefinitionParameters) -> InPutRepositoryViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): InPutRepositoryViewModel {
        return InPutRepositoryViewModel(scope.get<Repository>(), scope.get<Context>())
    }
}
