package com.alvatec.farmuser.event;

/**
 * Posted with false when a request ends without a result (no network): loading has stopped and it
 * did not succeed.
 */
public class LoadingStateEvent extends BaseEvent {
    public final boolean loading;
    public final boolean success;

    public LoadingStateEvent(boolean state) {
        this.loading = state;
        this.success = state;
    }

    public boolean isLoading() {
        return loading;
    }
}
