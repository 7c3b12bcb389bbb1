// Stand-in for the Talkfun SDK's com.talkfun.sdk.offline.mode.DownloadInfoMode: the state of one replay
// download. state: 0 not downloaded, 1 downloading, 2 paused, 3 waiting, 4 failed, 5 done.
package com.talkfun.sdk.offline.mode;

public class DownloadInfoMode {
    public final String id;
    /** The same id, under the name some callers read. */
    public final String infoId;
    public final String title;
    public volatile int state;
    public long totalSize;
    public volatile long finishSize;

    public DownloadInfoMode(String id, String title, long totalSize) {
        this.id = id;
        this.infoId = id;
        this.title = title;
        this.totalSize = totalSize;
    }
}
