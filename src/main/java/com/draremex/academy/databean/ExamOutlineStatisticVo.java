/*
 * Keeps one outline's statistics: the ability value and its change, questions done and answered
 * correctly against the outline's total, the correct rate, a flag for analysis or video, and a
 * showOutlinePage value.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamOutlineStatisticVo implements Serializable {
    private int abilityChangeValue;
    private int abilityValue;
    private int correctExamCount;
    private float correctRate;
    private int doneExamCount;
    private int examCount;
    private boolean hasAnalysisOrVideo;
    private int showOutlinePage;

    public int getAbilityChangeValue() {
        return abilityChangeValue;
    }

    public int getAbilityValue() {
        return abilityValue;
    }

    public int getCorrectExamCount() {
        return correctExamCount;
    }

    /**
     * The counts and the rate each have their own setter, and nothing here recomputes correctRate
     * from them, so a caller that changes doneExamCount or correctExamCount must also set
     * correctRate to keep the three in agreement.
     */
    public void setCorrectExamCount(int correctExamCount) {
        this.correctExamCount = correctExamCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    public int getDoneExamCount() {
        return doneExamCount;
    }

    public void setDoneExamCount(int doneExamCount) {
        this.doneExamCount = doneExamCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public boolean isHasAnalysisOrVideo() {
        return hasAnalysisOrVideo;
    }

    public int getShowOutlinePage() {
        return showOutlinePage;
    }

    public void setShowOutlinePage(int showOutlinePage) {
        this.showOutlinePage = showOutlinePage;
    }
}
