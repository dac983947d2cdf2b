// Stand-in for Umeng push's Xiaomi channel (not served). The vendor channel is a service that is
// not rebuilt here: registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
