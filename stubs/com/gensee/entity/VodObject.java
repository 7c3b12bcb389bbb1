// Stand-in for the Gensee SDK's com.gensee.entity.VodObject: details of one replay. With no Gensee
// service here, every replay is the same placeholder recording of REPLAY_DURATION ms and REPLAY_SIZE bytes.
package com.gensee.entity;

public class VodObject {
    public static final int REPLAY_DURATION = 10 * 60 * 1000;
    public static final long REPLAY_SIZE = 256 * 1024;

    private final String vodId;

    public VodObject(String vodId) {
        this.vodId = vodId;
    }

    public String getVodId() {
        return vodId;
    }

    public long getStorage() {
        return REPLAY_SIZE;
    }

    public int getDuration() {
        return REPLAY_DURATION;
    }
}
