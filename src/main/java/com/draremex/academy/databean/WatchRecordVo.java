package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Where the user stopped a video last time, as the server keeps it.
 */
public class WatchRecordVo implements Serializable {
    private int watchEnd; // seconds

    public int getWatchEnd() {
        return watchEnd;
    }
}
