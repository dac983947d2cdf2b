/*
 * Delivers a WeChat access-token result to whichever screen subscribes for it.
 */
package com.alvatec.farmuser.event;

import com.alvatec.farmuser.wxapi.WXAccessTokenBean;

public class WeChatTokenEvent extends BaseEvent {
    public final WXAccessTokenBean accessBean;

    public WeChatTokenEvent(WXAccessTokenBean accessBean) {
        this.accessBean = accessBean;
    }
}
