/*
 * Carries the remark text entered for a harvest to its subscribers.
 */
package com.alvatec.farmuser.event;

public class HarvestRemarkEvent extends BaseEvent {
    public final String remark;

    public HarvestRemarkEvent(String remark) {
        this.remark = remark;
    }
}
