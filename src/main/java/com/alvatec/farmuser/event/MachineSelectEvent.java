package com.alvatec.farmuser.event;

import com.alvatec.farmuser.data.Machine;

import java.util.List;

public class MachineSelectEvent extends BaseEvent {
    public final List<Machine> machines;

    public MachineSelectEvent(List<Machine> machines) {
        this.machines = machines;
    }
}
