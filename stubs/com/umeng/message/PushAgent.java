// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push, not served). Push is a service that is
// not rebuilt here: no message arrives from a server. register answers its callback at once with
// this install's device token (made once and kept in the app's preferences), and
// notificationClicked hands a message to the click handler the app set, as a tap would.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    /** A tap on a notification carrying msg; does nothing before the agent exists or has a handler. */
    public static void notificationClicked(Context context, UMessage msg) {
        UmengNotificationClickHandler handler = instance == null ? null : instance.clickHandler;
        if (handler != null) {
            handler.dealWithCustomAction(context, msg);
        }
    }
}
