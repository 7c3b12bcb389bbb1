/*
 * A row of table clockin_notify: one camp a user is reminded of, with its name and its start and
 * end times. OrmLite fills these fields through their DatabaseField annotations.
 */
package com.draremex.academy.clockin.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A camp the user is reminded of, with its study window.
 */
@DatabaseTable(tableName = "clockin_notify")
public class ClockNotifyBean {

    /**
     * Assigned by the database on insert, so it is 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * No unique constraint is declared, so the same user and camp can appear in more than one row.
     */
    @DatabaseField
    private int userId;
    @DatabaseField
    private int taskId;
    @DatabaseField
    private String taskName;
    @DatabaseField
    private long startTime;
    @DatabaseField
    private long endTime;

    public int getId() {
        return id;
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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
