package com.alvatec.farmuser.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.koin.android.ext.android.inject

/**
 * WeChat returns here (package wxapi, class WXEntryActivity, as its SDK requires) after a sign-in request. A
 * granted request's code is posted on the bus as a WeChatAuthResult, which the login screen
 * (WeChatLoginObserver) and the settings screen turn into a login or a bind; then this screen closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val api: IWXAPI by inject()

    /** The code WeChat granted; the app trades it with the backend for a login or a bind. */
    class WeChatAuthResult(val code: String)

    companion object {
        /** Asks WeChat to sign the user in; state comes back unchanged with the answer. */
        @JvmStatic
        fun sendAuthRequest(api: IWXAPI, state: String) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            api.sendReq(req)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Cancelled or denied sign-ins post nothing.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.code != null) {
            LiveDataRegistry.INSTANCE.post(WeChatAuthResult(resp.code))
        }
    }
}
