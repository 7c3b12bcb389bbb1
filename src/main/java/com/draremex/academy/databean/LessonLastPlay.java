/*
 * Records the last played lesson: a live-or-video flag, a time, a VodModule or LiveMoudle with a
 * LiveVo, a live watch position, and whether playback finished. isLive is fixed at construction
 * because it has no setter. time has only a setter. Every other field has both a getter and a
 * setter.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The lesson a user played last (video or live), kept as JSON in LastWatchRecord.
 */
public class LessonLastPlay implements Serializable {
    private boolean isLive;
    private long time;
    private VodModule vodModule;
    private LiveMoudle liveMoudle;
    private LiveVo liveVo;
    private long liveWatchPisition;
    private boolean playFinish;

    public LessonLastPlay() {
    }

    public LessonLastPlay(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public String toString() {
        // Prints the flags and numbers but not vodModule, liveMoudle or liveVo.
        return "LessonLastPlay{isLive=" + isLive + ", time=" + time + ", liveWatchPisition=" + liveWatchPisition
                + ", playFinish=" + playFinish + "}";
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * time has a setter and no getter here, so within this class only toString reads it.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public VodModule getVodModule() {
        return vodModule;
    }

    public void setVodModule(VodModule vodModule) {
        this.vodModule = vodModule;
    }

    public LiveMoudle getLiveMoudle() {
        return liveMoudle;
    }

    public void setLiveMoudle(LiveMoudle liveMoudle) {
        this.liveMoudle = liveMoudle;
    }

    public LiveVo getLiveVo() {
        return liveVo;
    }

    public void setLiveVo(LiveVo liveVo) {
        this.liveVo = liveVo;
    }

    public long getLiveWatchPisition() {
        return liveWatchPisition;
    }

    public void setLiveWatchPisition(long liveWatchPisition) {
        this.liveWatchPisition = liveWatchPisition;
    }

    public boolean isPlayFinish() {
        return playFinish;
    }

    public void setPlayFinish(boolean playFinish) {
        this.playFinish = playFinish;
    }
}
