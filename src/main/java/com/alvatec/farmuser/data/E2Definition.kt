package com.alvatec.farmuser.data

import com.google.gson.GsonBuilder

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both arguments are ignored, and each invoke returns a new GsonBuilder.
 */
internal object E2Definition : Lambda<GsonBuilder>(2), Function2<Scope, DefinitionParameters, GsonBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = GsonBuilder()
}
