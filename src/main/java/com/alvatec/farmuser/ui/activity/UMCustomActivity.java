/*
 * Handles Umeng notification-click messages by letting the base activity process each one first,
 * then logging its "body" extra with the class name.
 */
package com.alvatec.farmuser.ui.activity;

import android.content.Intent;

import com.alvatec.farmuser.toolkit.Logger;
import com.umeng.message.UmengNotifyClickActivity;

public class UMCustomActivity extends UmengNotifyClickActivity {
    private static final String TAG = UMCustomActivity.class.getSimpleName();

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.logVerboseFormat("%s收到的消息是 ： %s", TAG, body);
    }

}
