package com.alvatec.farmuser.event;

/**
 * Opens the code screen; type picks phone (account and phonePrefix) or e-mail (account).
 */
public class VerifyCodeEvent extends BaseEvent {
    public final int type;
    public final String account;
    public final String phonePrefix;
    public final String secretKey;

    public VerifyCodeEvent(int type, String account, String phonePrefix, String secretKey) {
        this.type = type;
        this.account = account;
        this.phonePrefix = phonePrefix;
        this.secretKey = secretKey;
    }
}
