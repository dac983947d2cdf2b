package com.alvatec.farmuser.event;

/**
 * Text from the input screen; type tells which field it is (1100 name, 2100 model, 3100 price).
 */
public class EditTextEvent extends BaseEvent {
    public final int type;
    public String name;
    public String model;
    public String price;

    public EditTextEvent(int type) {
        this.type = type;
    }

    /** The machine screen calls the price a fee. */
    public String getFee() {
        return price;
    }
}
