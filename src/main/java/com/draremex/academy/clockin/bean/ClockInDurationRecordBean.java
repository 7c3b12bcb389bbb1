/*
 * A database row, stored through ORMLite in table ClockInDurationRecordBean, that ties a clock-in
 * task id and a media id to tt and lookTime values for one user. Every numeric field starts at -1
 * so that an unset value can be told apart from a real one. The user id is stamped from the
 * current SharedSession when the object is constructed.
 */
package com.draremex.academy.clockin.bean;

import com.google.gson.annotations.Expose;
import com.draremex.academy.common.SharedSession;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import kotlin.Metadata;

/**
 * 打卡的时长纪录
 *
 */
@Metadata
@DatabaseTable(tableName = "ClockInDurationRecordBean")
public final class ClockInDurationRecordBean {

    /**
     * Sets uid from the session singleton, replacing the -1 default. When ORMLite loads a row, the
     * stored column values are assigned after this runs, so the session uid only remains for newly
     * created records.
     */
    public ClockInDurationRecordBean() {
        SharedSession sessionInstance = SharedSession.getInstance();
        this.uid = sessionInstance.getUid();
    }

    /**
     * The database assigns this value on insert, so new objects keep 0 until they are saved.
     */
    @Expose(deserialize = false)
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(defaultValue = "-1")
    private long uid = -1L;

    @DatabaseField
    private int clockInTaskId = -1;

    @DatabaseField
    private long mediaId = -1L;

    @DatabaseField(defaultValue = "-1")
    private int tt = -1;

    /**
     * An Integer and not an int, so it can hold null; unboxing getLookTime() then throws a
     * NullPointerException.
     */
    @DatabaseField(defaultValue = "-1")
    private Integer lookTime = -1;

    /**
     * Setter & Getter
     *
     */

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final long getUid() {
        return this.uid;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final int getClockInTaskId() {
        return this.clockInTaskId;
    }

    public final void setClockInTaskId(int clockInTaskId) {
        this.clockInTaskId = clockInTaskId;
    }

    public final long getMediaId() {
        return this.mediaId;
    }

    public final void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public final int getTt() {
        return this.tt;
    }

    public final void setTt(int tt) {
        this.tt = tt;
    }

    public final Integer getLookTime() {
        return this.lookTime;
    }

    public final void setLookTime(Integer lookTime) {
        this.lookTime = lookTime;
    }

    @Override
    public String toString() {
        return "ClockInDurationRecordBean(uid=" + this.uid + ", tt=" + this.tt + ", mediaId=" + this.mediaId + ", clockInTaskId=" + this.clockInTaskId + ",lookTime=" + lookTime + ")";
    }
}
