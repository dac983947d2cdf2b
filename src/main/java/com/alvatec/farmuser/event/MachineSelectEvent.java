/*
 * Carries the list of machines picked for a mission to the subscribed screens.
 */
package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIMissionInfoBean;

import java.util.List;

public class MachineSelectEvent extends BaseEvent {
    public final List<NBIMissionInfoBean.NBIMachineBean> machines;

    public MachineSelectEvent(List<NBIMissionInfoBean.NBIMachineBean> machines) {
        this.machines = machines;
    }
}
