/*
 * Request for question details built only through setters: the include flags choose which parts to
 * ask for, module carries a module code, and examQuestions lists the questions. Unset flags stay
 * false, module stays 0 and the list stays null, so each wanted part must be switched on
 * explicitly.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamVo implements Serializable {
    private boolean includeAnalysis;
    private boolean includeExam;
    private boolean includeFavorite;
    private boolean includeOutline;
    private boolean includeQa;
    private int module;
    private List<ExamQuestionsBean> examQuestions;

    public void setIncludeAnalysis(boolean includeAnalysis) {
        this.includeAnalysis = includeAnalysis;
    }

    public void setIncludeExam(boolean includeExam) {
        this.includeExam = includeExam;
    }

    public void setIncludeFavorite(boolean includeFavorite) {
        this.includeFavorite = includeFavorite;
    }

    public void setIncludeOutline(boolean includeOutline) {
        this.includeOutline = includeOutline;
    }

    public void setIncludeQa(boolean includeQa) {
        this.includeQa = includeQa;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setExamQuestions(List<ExamQuestionsBean> examQuestions) {
        this.examQuestions = examQuestions;
    }

    /**
     * One asked-for question; setMaterialId takes an int, while NewExamQuestionVo.getMaterialId
     * returns a long, so copying that value in needs a cast.
     */
    public static class ExamQuestionsBean implements Serializable {
        private int questionId;
        private int materialId;
        private long questionRecordDetailId;

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public void setQuestionRecordDetailId(long questionRecordDetailId) {
            this.questionRecordDetailId = questionRecordDetailId;
        }
    }
}
