/*
 * An ORMLite row of the VideoInfo table, with one row per vid, holding the video's file size and
 * its audio size.
 */
package com.draremex.academy.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * File sizes of a video and its audio, cached by PublicDBHelper.
 */
@DatabaseTable(tableName = "VideoInfo")
public class VideoInfo implements Serializable {
    /**
     * id = true makes vid the primary key, so the table holds at most one row per video.
     */
    @DatabaseField(id = true)
    private int vid;
    /**
     * The sizes are longs, so values above the int limit of 2,147,483,647 still fit.
     */
    @DatabaseField
    private long size;
    @DatabaseField
    private long audioSize;

    public void setVid(int vid) {
        this.vid = vid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }
}
