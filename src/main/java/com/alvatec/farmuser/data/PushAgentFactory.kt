package com.alvatec.farmuser.data

import com.umeng.message.PushAgent

import org.koin.android.ext.koin.a
import org.koin.core.e.a
import org.koin.core.scope.Scope

object PushAgentFactory : Function2<Scope, a, PushAgent> {

    /**
     * Builds the agent through PushAgent.getInstance; parametersHolder is never read here.
     */
    override fun invoke(scope: Scope, parametersHolder: a): PushAgent {
        return PushAgent.getInstance(scope.a())
    }
}
