/*
 * One exam record with its result and its per-item answers: recordId, correct rate, score, time
 * spent, a finish flag, the record date, the current page number, and the ExamRecordAnswerVo list.
 * recordId, currPageNo, doneTime and the answer list have setters. The correct rate, the finish
 * flag, the date and the score are read-only here.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamRecordVo implements Serializable {
    private long recordId;
    private float correctRate;
    private int currPageNo;
    private int doneTime;
    private List<ExamRecordAnswerVo> examRecordAnswerVos;
    private boolean isFinished;
    private String recordDate;
    private int score;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public int getCurrPageNo() {
        return currPageNo;
    }

    public void setCurrPageNo(int currPageNo) {
        this.currPageNo = currPageNo;
    }

    public int getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(int doneTime) {
        this.doneTime = doneTime;
    }

    public List<ExamRecordAnswerVo> getExamRecordAnswerVos() {
        return examRecordAnswerVos;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up here as well.
     */
    public void setExamRecordAnswerVos(List<ExamRecordAnswerVo> examRecordAnswerVos) {
        this.examRecordAnswerVos = examRecordAnswerVos;
    }

    /**
     * The getter is named getIsFinished rather than isFinished, so callers and reflective readers
     * must use this exact name.
     */
    public boolean getIsFinished() {
        return isFinished;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getScore() {
        return score;
    }
}
