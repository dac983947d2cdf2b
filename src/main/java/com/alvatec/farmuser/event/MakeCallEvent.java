/*
 * Carries the phone number that a subscriber should call.
 */
package com.alvatec.farmuser.event;

public class MakeCallEvent extends BaseEvent {
    public final String phone;

    public MakeCallEvent(String phone) {
        this.phone = phone;
    }
}
