/*
 * Produces the WeChat IWXAPI handle for Koin through WXAPIFactory, using a Context resolved from
 * the scope and the app id from AppConfig, with signature checking turned off.
 */
package com.alvatec.farmuser.data

import com.alvatec.farmuser.AppConfig
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 功能描述:微信API的定义
 */
internal object WxApiDefinition : Function2<Scope, DefinitionParameters, IWXAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): IWXAPI {
        val api = WXAPIFactory.createWXAPI(p1.get(), AppConfig.WX_APP_ID, false)
        return api
    }
}
