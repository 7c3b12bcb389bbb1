/*
 * Event holding one ExamQuestionVo in a package-private field, so code outside this package reads
 * and replaces it only through the getter and setter.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.ExamQuestionVo;

/**
 * 日考场答题分享
 */

public class DayExamAnswerEvent {
    ExamQuestionVo question;

    public DayExamAnswerEvent(ExamQuestionVo question) {
        this.question = question;
    }

    public ExamQuestionVo getQuestion() {
        return question;
    }

    public void setQuestion(ExamQuestionVo question) {
        this.question = question;
    }
}
