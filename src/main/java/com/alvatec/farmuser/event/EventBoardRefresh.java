package com.alvatec.farmuser.event;

/**
 * A silent refresh reloads the boards without the list screen reacting.
 */
public class EventBoardRefresh extends BaseEvent {
    public final boolean silent;

    public EventBoardRefresh(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }
}
