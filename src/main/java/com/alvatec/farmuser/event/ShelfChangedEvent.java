/*
 * Carries the name of the shelf that was changed.
 */
package com.alvatec.farmuser.event;

public class ShelfChangedEvent extends BaseEvent {
    public final String name;

    public ShelfChangedEvent(String name) {
        this.name = name;
    }
}
