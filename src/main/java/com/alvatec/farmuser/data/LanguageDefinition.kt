package com.alvatec.farmuser.data

import kotlin.jvm.internal.Lambda

import org.koin.core.e.a
import org.koin.core.scope.Scope

/**
 * Scope and parameters go unused, and the Language is always built on Cache.
 */
internal object LanguageDefinition : Lambda<Language>(2), Function2<Scope, a, Language> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ) = Language(Cache)
}
