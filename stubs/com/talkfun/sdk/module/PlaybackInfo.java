// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.PlaybackInfo: the replay that is open.
// With no Talkfun service here, every replay is a placeholder of REPLAY_DURATION seconds.
package com.talkfun.sdk.module;

public class PlaybackInfo {
    public static final long REPLAY_DURATION = 10 * 60;

    private static final PlaybackInfo INSTANCE = new PlaybackInfo();

    private String liveId;
    private String title;
    private long durationLong;

    public static PlaybackInfo getInstance() {
        return INSTANCE;
    }

    public void open(String liveId, String title) {
        this.liveId = liveId;
        this.title = title;
        this.durationLong = REPLAY_DURATION;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    /** Seconds. */
    public long getDurationLong() {
        return durationLong;
    }
}
