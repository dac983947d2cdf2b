/*
 * Carries the name of the volume that was changed.
 */
package com.alvatec.farmuser.event;

public class VolumeChangedEvent extends BaseEvent {
    public final String name;

    public VolumeChangedEvent(String name) {
        this.name = name;
    }
}
