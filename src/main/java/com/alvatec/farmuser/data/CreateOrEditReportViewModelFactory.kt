/*
 * Builds a CreateOrEditReportViewModel from the scope's Repository and Context, in the order its
 * constructor declares.
 */
package com.alvatec.farmuser.data

import android.content.Context

import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditReportViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateOrEditReportViewModelFactory : Function2<Scope, DefinitionParameters, CreateOrEditReportViewModel> {

    /**
     * Any change to argument order or types must follow the constructor, because get resolves only
     * by class.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CreateOrEditReportViewModel {
        return scope.run { CreateOrEditReportViewModel(get(Repository::class, null, null), get(Context::class, null, null)) }
    }
}
