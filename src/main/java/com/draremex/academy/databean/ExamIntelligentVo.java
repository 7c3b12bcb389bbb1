/*
 * Bundles an intelligent practice set: a list of ExamVo questions, a list of
 * ExamQuestionStatisticVo statistics and one ExamRecordVo record; nothing here ties the two lists'
 * sizes or order together.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamIntelligentVo implements Serializable {
    private List<ExamQuestionStatisticVo> examQuestionStatisticVos;
    private ExamRecordVo examRecordVo;
    private List<ExamVo> examVos;

    public List<ExamQuestionStatisticVo> getExamQuestionStatisticVos() {
        return examQuestionStatisticVos;
    }

    public ExamRecordVo getExamRecordVo() {
        return examRecordVo;
    }

    public List<ExamVo> getExamVos() {
        return examVos;
    }
}
