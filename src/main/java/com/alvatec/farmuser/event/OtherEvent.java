/*
 * Event with a type code, plus name and code fields set after construction.
 */
package com.alvatec.farmuser.event;

public class OtherEvent extends BaseEvent {
    public final int type;
    public String name;
    public String code;

    public OtherEvent(int type) {
        this.type = type;
    }
}
