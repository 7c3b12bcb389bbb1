/*
 * Event with three public fields and no constructor: newQuestionAnswerVo starts null, newQA false
 * and QACount 0 until the sender sets them.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.QuestionAnswerVo;

public class QuestionAddSuccessEvent {

    public QuestionAnswerVo newQuestionAnswerVo;

    //是否是刚发布的新的提问
    public boolean newQA = false;

    public int QACount;

}
