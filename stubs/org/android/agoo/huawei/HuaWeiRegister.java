// Stand-in for Umeng push's Huawei channel (not served). The vendor channel is a service that is
// not rebuilt here: registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
