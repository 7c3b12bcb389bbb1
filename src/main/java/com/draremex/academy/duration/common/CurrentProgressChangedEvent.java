/*
 * Event carrying an integer progress value, which defaults to zero.
 */
package com.draremex.academy.duration.common;

public final class CurrentProgressChangedEvent {

    private int currentProgress;

    public CurrentProgressChangedEvent(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Callers that have no value yet start from zero.
     */
    public CurrentProgressChangedEvent() {
        this(0);
    }

    public final int getCurrentProgress() {
        return currentProgress;
    }

    public final void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }
}
