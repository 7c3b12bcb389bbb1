/*
 * Describes the report shown for an exam: the average correct rate as an int, a float defeat rate,
 * a count of correct answers, a count of continuing days, a challenge status code, a list of
 * ExamRecordVo records and an ExamOutlineTreeVo. Every field is read-only here.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamReportVo implements Serializable {
    private int avgCorrectRate;
    private int challengeStatus;
    private int continueDays;
    private float defeatRate;
    private int doneExamCorrectCount;
    private List<ExamRecordVo> examRecordVos;
    private ExamOutlineTreeVo outlineTreeVo;

    public int getAvgCorrectRate() {
        return avgCorrectRate;
    }

    public int getChallengeStatus() {
        return challengeStatus;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public float getDefeatRate() {
        return defeatRate;
    }

    public int getDoneExamCorrectCount() {
        return doneExamCorrectCount;
    }

    public List<ExamRecordVo> getExamRecordVos() {
        return examRecordVos;
    }

    public ExamOutlineTreeVo getOutlineTreeVo() {
        return outlineTreeVo;
    }
}
