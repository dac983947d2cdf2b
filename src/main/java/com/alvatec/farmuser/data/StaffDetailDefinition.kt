/*
 * Koin definition that produces StaffDetailViewModel; both arguments are scope lookups, so a
 * missing registration for either type makes creation throw.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.staff.StaffDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaffDetailDefinition : Function2<Scope, DefinitionParameters, StaffDetailViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StaffDetailViewModel {
        return StaffDetailViewModel(
            p1.get(),
            p1.get()
        )
    }
}
