/*
 * Obtains Umeng's PushAgent via getInstance, using the Context that Koin was started with.
 */
package com.alvatec.farmuser.data

import com.umeng.message.PushAgent

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PushAgentFactory : Function2<Scope, DefinitionParameters, PushAgent> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PushAgent {
        // androidContext throws if Koin was started without an Android context.
        return PushAgent.getInstance(scope.androidContext())
    }
}
