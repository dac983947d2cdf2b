// Stand-in for Umeng's UMConfigure (the served com.umeng.umsdk:common jar fails bytecode verification under
// Robolectric). Analytics and push are services that are not rebuilt here: settings are taken and nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
    }
}
