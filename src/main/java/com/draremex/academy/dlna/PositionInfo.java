package com.draremex.academy.dlna;

/**
 * The renderer's answer to GetPositionInfo: the elapsed and the total time, both "H:MM:SS".
 */
public class PositionInfo {

    private final String relTime;
    private final String trackDuration;

    public PositionInfo(String relTime, String trackDuration) {
        this.relTime = relTime;
        this.trackDuration = trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    @Override
    public String toString() {
        return "PositionInfo{relTime=" + relTime + ", trackDuration=" + trackDuration + "}";
    }
}
