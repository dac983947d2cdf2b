/*
 * Carries the farming type picked on a selection screen to the subscribers waiting for it.
 */
package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIFarmingTypeBean;

public class FarmingTypeSelectEvent extends BaseEvent {
    public final NBIFarmingTypeBean farmingType;

    public FarmingTypeSelectEvent(NBIFarmingTypeBean farmingType) {
        this.farmingType = farmingType;
    }
}
