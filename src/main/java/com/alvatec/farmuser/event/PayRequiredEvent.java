/*
 * Carries the message shown when a feature requires payment.
 */
package com.alvatec.farmuser.event;

public class PayRequiredEvent extends BaseEvent {
    public final String msg;

    public PayRequiredEvent(String msg) {
        this.msg = msg;
    }
}
