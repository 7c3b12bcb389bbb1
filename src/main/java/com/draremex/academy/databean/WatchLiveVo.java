/*
 * Serializable value object holding one live-watch record: the live id, course and live names,
 * category and customer ids, set once through the constructor and never changed.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Live watch record sent by BuryWatchLiveRequest.
 */
public class WatchLiveVo implements Serializable {

    private long liveId;
    private String courseName;
    private String liveName;
    private int categoryId;
    private int customerId;

    public WatchLiveVo(long liveId, String courseName, String liveName, int categoryId, int customerId) {
        this.liveId = liveId;
        this.courseName = courseName;
        this.liveName = liveName;
        this.categoryId = categoryId;
        this.customerId = customerId;
    }
}
