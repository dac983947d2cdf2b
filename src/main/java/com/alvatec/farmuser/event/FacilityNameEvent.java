/*
 * Carries a facility's id together with the name that goes with it.
 */
package com.alvatec.farmuser.event;

public class FacilityNameEvent extends BaseEvent {
    public final int id;
    public final String name;

    public FacilityNameEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
