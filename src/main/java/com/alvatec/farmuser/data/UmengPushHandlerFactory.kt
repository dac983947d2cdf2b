/*
 * Builds an UmengPushHandler from the scope's PushAgent and Gson definitions.
 */
package com.alvatec.farmuser.data

import com.google.gson.Gson
import com.alvatec.farmuser.external.umeng.UmengPushHandler
import com.umeng.message.PushAgent

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UmengPushHandlerFactory : Function2<Scope, DefinitionParameters, UmengPushHandler> {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UmengPushHandler {
        // The PushAgent comes from Koin rather than from PushAgent.getInstance, so the handler
        // receives whatever the registered PushAgent definition yields.
        return scope.run { UmengPushHandler(get(PushAgent::class, null, null), get(Gson::class, null, null)) }
    }
}
