/*
 * Koin definition for MainViewModel; it needs three scope-resolved dependencies, each typed by the
 * constructor parameter at that position, so all three types must be registered.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.data.viewmodel.main.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 功能描述:主页的model
 */
internal object MainDefinition : Function2<Scope, DefinitionParameters, MainViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MainViewModel {
        return MainViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
