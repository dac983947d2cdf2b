/*
 * Creates a Language around Cache whenever Koin asks for one; neither the scope nor the parameters
 * are consulted.
 */
package com.alvatec.farmuser.data

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LanguageDefinition : Lambda<Language>(2), Function2<Scope, DefinitionParameters, Language> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = Language(Cache)
}
