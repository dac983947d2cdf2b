/*
 * Event that tells subscribers whether an authorisation attempt succeeded.
 */
package com.alvatec.farmuser.event;

public class AuthEvent extends BaseEvent {
    public final boolean success;

    public AuthEvent(boolean success) {
        this.success = success;
    }
}
