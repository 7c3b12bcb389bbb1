package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Posted when a wrong-book question is marked for removal; the removal is sent on exit.
 */
public class ExamRemoveVo implements Serializable {
    private int examQuestionId;

    public ExamRemoveVo(int examQuestionId) {
        this.examQuestionId = examQuestionId;
    }
}
