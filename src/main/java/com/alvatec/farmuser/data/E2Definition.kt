package com.alvatec.farmuser.data

import com.google.gson.Gson

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both arguments are ignored, and each invoke returns a new Gson.
 */
internal object E2Definition : Lambda<Gson>(2), Function2<Scope, DefinitionParameters, Gson> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = Gson()
}
