// Stand-in for the WeChat open SDK's API handle (com.tencent.mm.opensdk, not served); made by
// WXAPIFactory.createWXAPI.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
