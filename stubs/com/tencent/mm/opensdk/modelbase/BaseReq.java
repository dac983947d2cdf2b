// Stand-in for the WeChat open SDK's request base (not served).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
