/*
 * Callback that receives one measured span of watch time.
 */
package com.draremex.academy.duration;

/**
 * watch time listener
 */
public interface OnWatchTimeListener {
    void onTimerOutput(int dbId, int workId, long fromTime, long toTime, float currentRate, boolean playOver,
                       boolean isForegroundPlay);
}
