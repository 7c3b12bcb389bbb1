/*
 * Groups a question with its answer and statistics. Follow-ups are nested as more QuestionAnswerVo
 * objects in detail, so a thread forms a tree of this one type.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A question with its answer, statistics and follow-ups.
 */
public class QuestionAnswerVo implements Serializable {
    private QuestionVo questionVo;
    private QAAnswerVo answerVo;
    private QAStatisticsVo qaStatisticsVo;
    /**
     * Follow-ups of this entry, each of which may have its own detail list. This is null if it is
     * never filled.
     */
    private List<QuestionAnswerVo> detail;

    public QuestionVo getQuestionVo() {
        return questionVo;
    }

    public void setQuestionVo(QuestionVo questionVo) {
        this.questionVo = questionVo;
    }

    public QAAnswerVo getAnswerVo() {
        return answerVo;
    }

    public QAStatisticsVo getQaStatisticsVo() {
        return qaStatisticsVo;
    }

    public void setQaStatisticsVo(QAStatisticsVo qaStatisticsVo) {
        this.qaStatisticsVo = qaStatisticsVo;
    }

    public List<QuestionAnswerVo> getDetail() {
        return detail;
    }

    public void setDetail(List<QuestionAnswerVo> detail) {
        this.detail = detail;
    }
}
