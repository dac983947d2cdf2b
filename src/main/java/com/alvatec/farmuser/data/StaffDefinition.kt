/*
 * Creates StaffViewModel for Koin by resolving its two constructor dependencies from the scope
 * that invokes this definition.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaffDefinition : Function2<Scope, DefinitionParameters, StaffViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StaffViewModel {
        return StaffViewModel(
            p1.get(),
            p1.get()
        )
    }

}
