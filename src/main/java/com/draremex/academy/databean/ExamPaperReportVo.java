/*
 * Holds a paper report: the score split into objective and subjective parts, the paper's full
 * score, the average score, a defeat rate kept as text, time spent and total time, the question
 * records, an outline tree, and flags for a new record and for needing correction.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamPaperReportVo implements Serializable {
    private float avgScore;
    /**
     * defeatRate is a String, so any percent sign or rounding is already part of the text, and no
     * arithmetic is done on it here.
     */
    private String defeatRate;
    private int doneDuration;
    private List<ExamRecordVo> examRecordVos;
    private int objectiveScore;
    private ExamOutlineTreeVo outlineTreeVo;
    private int paperScore;
    private int status;
    private int subjectiveScore;
    private int totalTime;
    /**
     * score is a float while objectiveScore and subjectiveScore are ints, and nothing here checks
     * that score equals their sum.
     */
    private float score;
    private boolean fromNew;
    private boolean needCorrected;

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public String getDefeatRate() {
        return defeatRate;
    }

    public void setDefeatRate(String defeatRate) {
        this.defeatRate = defeatRate;
    }

    public int getDoneDuration() {
        return doneDuration;
    }

    public List<ExamRecordVo> getExamRecordVos() {
        return examRecordVos;
    }

    public int getObjectiveScore() {
        return objectiveScore;
    }

    public void setObjectiveScore(int objectiveScore) {
        this.objectiveScore = objectiveScore;
    }

    public ExamOutlineTreeVo getOutlineTreeVo() {
        return outlineTreeVo;
    }

    public int getPaperScore() {
        return paperScore;
    }

    public void setPaperScore(int paperScore) {
        this.paperScore = paperScore;
    }

    /**
     * Null for a status code outside 0 to 4.
     */
    public ExamPaperRecordVo.PaperStatus getPaperStatus() {
        // Converts the int status on each call instead of caching the result, so the enum it
        // returns follows the latest setStatus.
        return ExamPaperRecordVo.PaperStatus.valueOf(status);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubjectiveScore() {
        return subjectiveScore;
    }

    public void setSubjectiveScore(int subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isFromNew() {
        return fromNew;
    }

    public void setFromNew(boolean fromNew) {
        this.fromNew = fromNew;
    }

    public boolean isNeedCorrected() {
        return needCorrected;
    }

    public void setNeedCorrected(boolean needCorrected) {
        this.needCorrected = needCorrected;
    }
}
