package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * One playback subsection of a finished live: the vendor's replay id and token it is opened with.
 */
public class WebcastPlaybackItemVo implements Serializable {
    private long playbackId;
    private String playbackUrlId;
    private String playbackToken;

    public long getPlaybackId() {
        return playbackId;
    }

    public void setPlaybackId(long playbackId) {
        this.playbackId = playbackId;
    }

    public String getPlaybackUrlId() {
        return playbackUrlId;
    }

    public void setPlaybackUrlId(String playbackUrlId) {
        this.playbackUrlId = playbackUrlId;
    }

    public String getPlaybackToken() {
        return playbackToken;
    }

    public void setPlaybackToken(String playbackToken) {
        this.playbackToken = playbackToken;
    }
}
