package com.draremex.academy.event;

/**
 * Asks the order screens to reload; with delay the list waits before reloading.
 */
public class RefreshOrderEvent {

    private boolean delay;

    public RefreshOrderEvent() {
    }

    public RefreshOrderEvent(boolean delay) {
        this.delay = delay;
    }

    public boolean isDelay() {
        return delay;
    }
}
