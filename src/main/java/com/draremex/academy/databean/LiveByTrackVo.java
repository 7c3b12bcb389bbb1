package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * The lives of a module on one track.
 */
public class LiveByTrackVo implements Serializable {
    private TrackVo track;
    private List<LiveVo> currentLives;

    public TrackVo getTrack() {
        return track;
    }

    public List<LiveVo> getCurrentLives() {
        return currentLives;
    }
}
