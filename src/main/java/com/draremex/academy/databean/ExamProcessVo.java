package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The user's progress on one outline of a chapter: its name, questions done of all, and the rate
 * of right answers.
 */
public class ExamProcessVo implements Serializable {
    private String outlineName;
    private int doneExamCount;
    private int examCount;
    private float correctRate;

    public String getOutlineName() {
        return outlineName;
    }

    public int getDoneExamCount() {
        return doneExamCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }
}
