/*
 * Bundles the analysis of one record: the ExamRecordVo with its answers, the ExamVo questions, and
 * an ExamReportVo. Only examVos can be replaced after creation, through setExamVos.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamRecordAnalysisVo implements Serializable {
    private ExamRecordVo examRecordVo;
    private List<ExamVo> examVos;
    private ExamReportVo reportVo;

    public ExamRecordVo getExamRecordVo() {
        return examRecordVo;
    }

    public List<ExamVo> getExamVos() {
        return examVos;
    }

    public void setExamVos(List<ExamVo> examVos) {
        this.examVos = examVos;
    }

    public ExamReportVo getReportVo() {
        return reportVo;
    }
}
