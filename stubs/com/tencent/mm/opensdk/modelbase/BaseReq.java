package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request base (not served).
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
