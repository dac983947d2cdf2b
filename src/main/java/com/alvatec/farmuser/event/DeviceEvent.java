package com.alvatec.farmuser.event;

/**
 * A device was renamed (sn and new name) or changed (sn only, name null).
 */
public class DeviceEvent extends BaseEvent {
    public final String sn;
    public final String name;

    public DeviceEvent(String sn) {
        this(sn, null);
    }

    public DeviceEvent(String sn, String name) {
        this.sn = sn;
        this.name = name;
    }
}
