/*
 * Returns a fresh ScanViewModel with no constructor arguments, so nothing is looked up in the Koin
 * scope and both arguments are ignored.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.scan.ScanViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScanViewModelDefinition : Lambda<ScanViewModel>(2), Function2<Scope, DefinitionParameters, ScanViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = ScanViewModel()
}
