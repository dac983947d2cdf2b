/*
 * Creates a CommonEditViewModel when Koin invokes this definition, pulling both constructor
 * arguments out of the scope by inferred type.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommonEditDefinition : Function2<Scope, DefinitionParameters, CommonEditViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CommonEditViewModel {
        return CommonEditViewModel(
            p1.get(),
            p1.get()
        )
    }
}
