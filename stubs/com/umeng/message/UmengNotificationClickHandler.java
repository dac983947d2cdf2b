// Stand-in for Umeng push's notification click handler (com.umeng.umsdk:push, not served). The app
// extends it; PushAgent.notificationClicked hands a clicked message to the registered one.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
