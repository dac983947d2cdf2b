/*
 * Carries the list index of the goods entry to remove.
 */
package com.alvatec.farmuser.event;

public class GoodsRemoveEvent extends BaseEvent {
    public final int index;

    public GoodsRemoveEvent(int index) {
        this.index = index;
    }
}
