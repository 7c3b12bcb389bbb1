/*
 * Read-only summary of an exam paper: its id and name, mode and status codes, and the advised and
 * total times as ints.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class NewExamPaperVo implements Serializable {
    private int adviseAnswerTime;
    private int examMode;
    private int paperId;
    private String paperName;
    /**
     * No constants here name the status or examMode values, so callers compare the raw ints.
     */
    private int status;
    private int takeTotalTime;

    public int getAdviseAnswerTime() {
        return adviseAnswerTime;
    }

    public int getExamMode() {
        return examMode;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getStatus() {
        return status;
    }

    public int getTakeTotalTime() {
        return takeTotalTime;
    }
}
