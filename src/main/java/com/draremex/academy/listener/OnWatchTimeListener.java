package com.draremex.academy.listener;

/**
 * Gets the accumulated watch time from WatchTimer.
 */
public interface OnWatchTimeListener {

    void onWatchTime(int watchTime);
}
