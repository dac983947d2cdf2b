package com.alvatec.farmuser.data

import com.google.gson.e_2

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both arguments are ignored, and each invoke returns a new e_2.
 */
internal object E2Definition : Lambda<e_2>(2), Function2<Scope, DefinitionParameters, e_2> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = e_2()
}
