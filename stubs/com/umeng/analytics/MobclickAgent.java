// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics, not served). Analytics is
// a service that is not rebuilt here: page and session events are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
