/*
 * Sets up Umeng push and routes its callbacks into the app. initPush turns SDK logging off and
 * encryption on, initialises the SDK with the keys from AppConfig, registers the Huawei and Xiaomi
 * vendor channels, and then installs this object as both the notification click handler and the
 * registration callback. When a notification with a custom action is tapped, its JSON payload
 * becomes PushData. That data either goes to the running main screen as an event, or starts the
 * launch screen with the data as extras. Registration results keep Cache.token in sync and
 * announce token changes.
 */
package com.alvatec.farmuser.external.umeng

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventPushData
import com.alvatec.farmuser.data.EventUpdateToken
import com.alvatec.farmuser.data.PushData
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.toolkit.Logger
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.ui.activity.NBILaunchActivity
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.xiaomi.MiPushRegistar

class UmengPushHandler constructor(
    private val pushAgent: PushAgent,
    private val gson: Gson
) :

    UmengNotificationClickHandler(), IUmengRegisterCallback {

    fun initPush(context: Context) {
        UMConfigure.setLogEnabled(false)
        UMConfigure.setEncryptEnabled(true)
        UMConfigure.init(
            context,
            AppConfig.umengAppKey,
            AppConfig.umengChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            AppConfig.umengMessageSecret
        )

        HuaWeiRegister.register(context)
        MiPushRegistar.register(context, AppConfig.miAppId, AppConfig.miAppKey)
        pushAgent.setNotificationClickHandler(this)
        pushAgent.register(this)
    }

    override fun dealWithCustomAction(context: Context, msg: UMessage) {
        val pushData = gson.fromJson(msg.custom, PushData::class.java)
        kd("收到的内容:${msg.custom}")
        // Only an app whose top activity is NBIMainActivity can take the data as a
        // LiveDataRegistry event; in every other state it is started fresh through the launch
        // activity.
        if (ActivityUtils.getTopActivity() is NBIMainActivity) {
            LiveDataRegistry.INSTANCE.post(EventPushData(pushData.getData()))
        } else {
            context.startActivity(
                Intent(context, NBILaunchActivity::class.java).apply {
                    // The context handed to the click handler need not be an Activity, and
                    // starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtras(pushData.getData())
                })
        }

    }

    override fun onFailure(errorMessage: String, p1: String) {
        // A failed registration clears any stored token.
        Cache.token = null
        Logger.logWarn("友盟推送绑定失败 s = $errorMessage； s1 = $p1")
    }

    override fun onSuccess(deviceToken: String) {
        Cache.token.let {
            // The event fires only on a change: a cached null followed by "abc" stores "abc" and
            // posts EventUpdateToken, but a later "abc" posts nothing.
            if (deviceToken != it) {
                Cache.token = deviceToken
                LiveDataRegistry.INSTANCE.post(EventUpdateToken())
            }
        }
        Logger.logWarn("友盟推送绑定成功 deviceToken = $deviceToken")
    }
}
