/*
 * Describes a practice the user can continue: a business id, paper type, subject, done mode, text
 * source and the titles to show.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamContinuePracticeVo implements Serializable {
    private long businessId;
    private int doneExamMode;
    private String operateTitle;
    private int paperType;
    private int subjectId;
    private int textSourcese;
    private String title;

    public long getBusinessId() {
        return businessId;
    }

    public int getDoneExamMode() {
        return doneExamMode;
    }

    public String getOperateTitle() {
        return operateTitle;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * This is the only setter, so subjectId is the one field a caller can change through this
     * class after the object is built.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getTextSourcese() {
        return textSourcese;
    }

    public String getTitle() {
        return title;
    }
}
