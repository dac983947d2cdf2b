/*
 * Holds the picked items as Parcelables, so greenhouses and pipes can share one list.
 */
package com.alvatec.farmuser.event;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The chosen greenhouses and pipes.
 */
public class GreenSelectEvent extends BaseEvent {
    public final ArrayList<Parcelable> greens;

    public GreenSelectEvent(ArrayList<Parcelable> greens) {
        this.greens = greens;
    }
}
