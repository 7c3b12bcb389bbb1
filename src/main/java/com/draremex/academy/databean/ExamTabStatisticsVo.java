/*
 * Holds the statistics for the exam tab, all read through getters only. It covers the overall
 * correct rate and the done-exam count, each with a change value, and the totals and done counts
 * for the lnzt and mncs groups. It also covers the zjlx correct rate with its done and total
 * numbers, the ldtz best record and the mryt days, plus flags for whether mryt and any question
 * were done today.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamTabStatisticsVo implements Serializable {
    private float correctRate;
    private float correctRateChange;
    private int doneExamCount;
    private int doneExamCountChange;
    private int ldtzBestRecord;
    private int lnztCount;
    private int lnztDoneCount;
    private int mncsCount;
    private int mncsDoneCount;
    private int mrytDays;
    /**
     * todayTimestamp is a String, not a number, so any caller that needs a time value must parse
     * it.
     */
    private String todayTimestamp;
    private int totalCount;
    private float zjlxCorrectRate;
    private int zjlxDoneNum;
    /**
     * Note the lower-case t in this name: its getter is getZjlxtotalNum, unlike getZjlxDoneNum.
     */
    private int zjlxtotalNum;
    private boolean mrytTodayHasDone;
    private boolean todayDoneQuestion;

    public float getCorrectRate() {
        return correctRate;
    }

    public float getCorrectRateChange() {
        return correctRateChange;
    }

    public int getDoneExamCount() {
        return doneExamCount;
    }

    public int getDoneExamCountChange() {
        return doneExamCountChange;
    }

    public int getLdtzBestRecord() {
        return ldtzBestRecord;
    }

    public int getLnztCount() {
        return lnztCount;
    }

    public int getLnztDoneCount() {
        return lnztDoneCount;
    }

    public int getMncsCount() {
        return mncsCount;
    }

    public int getMncsDoneCount() {
        return mncsDoneCount;
    }

    public int getMrytDays() {
        return mrytDays;
    }

    public String getTodayTimestamp() {
        return todayTimestamp;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public float getZjlxCorrectRate() {
        return zjlxCorrectRate;
    }

    public int getZjlxDoneNum() {
        return zjlxDoneNum;
    }

    public int getZjlxtotalNum() {
        return zjlxtotalNum;
    }

    public boolean isMrytTodayHasDone() {
        return mrytTodayHasDone;
    }

    public boolean isTodayDoneQuestion() {
        return todayDoneQuestion;
    }
}
