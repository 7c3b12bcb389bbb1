package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A track (class line) of a live module.
 */
public class TrackVo implements Serializable {
    private String trackName;

    public String getTrackName() {
        return trackName;
    }
}
