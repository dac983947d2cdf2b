/*
 * Carries the text of a scanned code to its subscribers.
 */
package com.alvatec.farmuser.event;

public class CodeScannedEvent extends BaseEvent {
    public final String code;

    public CodeScannedEvent(String code) {
        this.code = code;
    }
}
