/*
 * Carries a message text for subscribers to send or show.
 */
package com.alvatec.farmuser.event;

public class SendMsgEvent extends BaseEvent {
    public final String msg;

    public SendMsgEvent(String msg) {
        this.msg = msg;
    }
}
