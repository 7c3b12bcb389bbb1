package com.draremex.academy.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Watch record of a video, stored by PublicDBHelper. The video id is the "id" column that
 * DBController.queryVideoRecordById reads; the key is the video and goods pair.
 */
@DatabaseTable(tableName = "VideoRecord")
public class VideoRecord implements Serializable {
    @DatabaseField(id = true)
    private String recordId; // see genId
    @DatabaseField(columnName = "id")
    private int videoId;
    @DatabaseField
    private int goodsId;
    @DatabaseField
    private int start;
    @DatabaseField
    private int end; // seconds
    @DatabaseField
    private int duration; // seconds watched
    @DatabaseField
    private long beginTime;
    @DatabaseField
    private int sync; // 1 to send to the server, 2 kept locally

    public VideoRecord() {
    }

    public VideoRecord(int videoId, int start, int end, int duration, long beginTime, int goodsId) {
        this.videoId = videoId;
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.beginTime = beginTime;
        this.goodsId = goodsId;
        genId();
    }

    /**
     * A record the server keeps for the video (its watch end in seconds), to be stored locally.
     */
    public static VideoRecord from(long videoId, WatchRecordVo record, int goodsId) {
        VideoRecord videoRecord = new VideoRecord((int) videoId, 0, record == null ? 0 : record.getWatchEnd(), 0, 0L, goodsId);
        videoRecord.setSync(2);
        return videoRecord;
    }

    /**
     * The key: one record per video and goods item.
     */
    public void genId() {
        recordId = videoId + "_" + goodsId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getEnd() {
        return end;
    }

    public int getDuration() {
        return duration;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
