package com.alvatec.farmuser.data

import com.google.gson.Gson
import com.alvatec.farmuser.external.umeng.UmengPushHandler
import com.umeng.message.PushAgent

import org.koin.core.e.a
import org.koin.core.scope.Scope

object UmengPushHandlerFactory : Function2<Scope, a, UmengPushHandler> {

    override fun invoke(scope: Scope, parametersHolder: a): UmengPushHandler {
        // Takes the PushAgent and Gson from the scope; parametersHolder goes unused.
        return scope.run { UmengPushHandler(i(PushAgent::class, null, null), i(Gson::class, null, null)) }
    }
}
