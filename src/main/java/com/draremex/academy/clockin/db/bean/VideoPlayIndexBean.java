/*
 * A row of table clockin_video_index, keyed in its columns by user, camp and day, that holds the
 * index of the video last played that day. OrmLite reads and writes the annotated fields.
 */
package com.draremex.academy.clockin.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Which video of a camp day the user watched last, so "continue studying" resumes there.
 */
@DatabaseTable(tableName = "clockin_video_index")
public class VideoPlayIndexBean {

    /**
     * Generated by the database on insert and 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int userId;
    @DatabaseField
    private int taskId;
    @DatabaseField
    private int dayId;
    /**
     * Read back to choose which of the day's videos to resume at. Nothing here checks it against
     * the length of that list.
     */
    @DatabaseField
    private int index;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getDayId() {
        return dayId;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
