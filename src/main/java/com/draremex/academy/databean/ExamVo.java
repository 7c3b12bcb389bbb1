/*
 * One exam entry that pairs an ExamMaterialVo and an ExamQuestionVo with an isMaterial flag;
 * ExamRecordAnalysisVo holds a list of these.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamVo implements Serializable {
    private ExamMaterialVo examMaterialVo;
    private ExamQuestionVo examQuestionVo;
    private boolean isMaterial;

    public ExamMaterialVo getExamMaterialVo() {
        return examMaterialVo;
    }

    public ExamQuestionVo getExamQuestionVo() {
        return examQuestionVo;
    }

    public boolean isMaterial() {
        return isMaterial;
    }
}
