// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade, not served). Crash reporting
// and upgrades are services that are not rebuilt here; init only hands the app to Beta so its
// upgrade check can answer.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        Beta.init(context);
    }
}
