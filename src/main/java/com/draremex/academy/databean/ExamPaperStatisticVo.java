/*
 * Holds a paper's statistics: the average score and number of customers who did it, the done mode,
 * a status code, a score, the iDoneCount count and whether correction is needed.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamPaperStatisticVo implements Serializable {
    private float doneAvgScore;
    private int doneCustomerCount;
    private int doneExamMode;
    private int paperStatus;
    private float score;
    private int iDoneCount;
    private boolean needCorrected;

    /**
     * Null for a status code outside 0 to 4.
     */
    public ExamPaperRecordVo.PaperStatus getPaperStatus() {
        return ExamPaperRecordVo.PaperStatus.valueOf(paperStatus);
    }

    public float getDoneAvgScore() {
        return doneAvgScore;
    }

    public int getDoneCustomerCount() {
        return doneCustomerCount;
    }

    public int getDoneExamMode() {
        return doneExamMode;
    }

    /**
     * doneExamMode is the only field with a setter, so the others keep the values the object was
     * built with.
     */
    public void setDoneExamMode(int doneExamMode) {
        this.doneExamMode = doneExamMode;
    }

    public float getScore() {
        return score;
    }

    public int getiDoneCount() {
        return iDoneCount;
    }

    public boolean isNeedCorrected() {
        return needCorrected;
    }
}
