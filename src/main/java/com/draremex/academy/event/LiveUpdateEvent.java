/*
 * Event wrapping a LiveDownload that only the constructor sets and getLiveDownload reads; with no
 * setter, the reference stays the same after creation.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.LiveDownload;

public class LiveUpdateEvent {
    private LiveDownload mLiveDownload;

    public LiveUpdateEvent(LiveDownload liveDownload) {
        this.mLiveDownload = liveDownload;
    }

    public LiveDownload getLiveDownload() {
        return mLiveDownload;
    }
}
