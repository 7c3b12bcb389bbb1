/*
 * Score report of one exam record: the user's score with its objective and subjective parts, the
 * paper's full score, averages, the time taken and the check state.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class NewExamRecordReportVo implements Serializable {
    private int avgRightRate;
    /**
     * avgScore, customerScore and defeatRate are float, while avgRightRate and the other scores
     * are int, so only the float fields keep fractions.
     */
    private float avgScore;
    private int checkStatus;
    private float customerScore;
    private float defeatRate;
    private int objectiveScore;
    private int paperScore;
    private int subjectiveScore;
    private int takeTotalTime;
    private boolean checkService;

    public int getAvgRightRate() {
        return avgRightRate;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public float getCustomerScore() {
        return customerScore;
    }

    public float getDefeatRate() {
        return defeatRate;
    }

    public int getObjectiveScore() {
        return objectiveScore;
    }

    public int getPaperScore() {
        return paperScore;
    }

    public int getSubjectiveScore() {
        return subjectiveScore;
    }

    public int getTakeTotalTime() {
        return takeTotalTime;
    }

    public boolean isCheckService() {
        return checkService;
    }
}
