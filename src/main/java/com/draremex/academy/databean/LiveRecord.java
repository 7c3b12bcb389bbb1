/*
 * One watch session of a live or replay, saved as a row: which live and replay, the watched span,
 * the clock times, and the record and player types. The constructor fills these; playbackId and
 * playbackToken stay 0 and null until one of the three setters copies them from a playback item, a
 * download, or a webcast's first item.
 */
package com.draremex.academy.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Watch position of a live or replay, stored by PublicDBHelper.
 */
@DatabaseTable(tableName = "LiveRecord")
public class LiveRecord implements Serializable {
    /**
     * The database assigns the key on insert, and no other column is unique, so one live can have
     * many rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int liveId;
    @DatabaseField
    private String playbackUrlId;
    @DatabaseField
    private int status; // 0 not yet reported
    @DatabaseField
    private int totalTime;
    @DatabaseField
    private int watchStart;
    @DatabaseField
    private int watchEnd;
    @DatabaseField
    private long startTime;
    @DatabaseField
    private long endTime;
    @DatabaseField
    private int recordType; // 0 live, 1 replay or downloaded
    @DatabaseField
    private int playerType; // 3 FunTalk
    @DatabaseField
    private long playbackId;
    @DatabaseField
    private String playbackToken;

    /**
     * ORMLite needs a no-argument constructor to build the object when it reads a row back.
     */
    public LiveRecord() {
    }

    public LiveRecord(int liveId, String playbackUrlId, int status, int totalTime, int watchStart, int watchEnd,
                      long startTime, long endTime, int recordType, int playerType) {
        this.liveId = liveId;
        this.playbackUrlId = playbackUrlId;
        this.status = status;
        this.totalTime = totalTime;
        this.watchStart = watchStart;
        this.watchEnd = watchEnd;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordType = recordType;
        this.playerType = playerType;
    }

    public void setPlayBackEntity(WebcastPlaybackItemVo item) {
        if (item != null) {
            playbackId = item.getPlaybackId();
            playbackToken = item.getPlaybackToken();
        }
    }

    public void setDownloadInfo(LiveDownload download) {
        if (download != null) {
            playbackId = download.getPlaybackId();
            playbackToken = download.getPlaybackToken();
        }
    }

    /**
     * Only the first playback item is used; a null webcast, null list or empty list leaves the id
     * and token as they were.
     */
    public void setWebcastInfo(LiveVo.Webcast webcast) {
        if (webcast != null && webcast.getPlaybackItems() != null && !webcast.getPlaybackItems().isEmpty()) {
            setPlayBackEntity(webcast.getPlaybackItems().get(0));
        }
    }

    public int getWatchEnd() {
        return watchEnd;
    }

    public void setWatchEnd(int watchEnd) {
        this.watchEnd = watchEnd;
    }
}
