/*
 * Carries the answers a user saves or submits for one paper. The top level holds the paper,
 * subject, category and customer ids, two mode flags and a finishing time. Answers are nested as a
 * list of PaperCategoryResultSaveVosBean, one per paper category, and each holds its own list of
 * answered-question details. There are setters but no getters, so the object is filled in step by
 * step and read back only through its fields.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class PaperResultSaveVo implements Serializable {
    private int categoryId;
    private int customerId;
    private int doneExamMode;
    private int isSubmit;
    /**
     * Nested groups in the order the caller adds them; this stays null until
     * setPaperCategoryResultSaveVos is called.
     */
    private List<PaperCategoryResultSaveVosBean> paperCategoryResultSaveVos;
    private int paperId;
    private int subjectId;
    private int type;
    private int finishingPaperTime;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDoneExamMode(int doneExamMode) {
        this.doneExamMode = doneExamMode;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through here.
     */
    public void setPaperCategoryResultSaveVos(List<PaperCategoryResultSaveVosBean> paperCategoryResultSaveVos) {
        this.paperCategoryResultSaveVos = paperCategoryResultSaveVos;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFinishingPaperTime(int finishingPaperTime) {
        this.finishingPaperTime = finishingPaperTime;
    }

    /**
     * Answers of one paper category, keyed by paperCategoryId, with that category's detail list.
     */
    public static class PaperCategoryResultSaveVosBean implements Serializable {
        private int paperCategoryId;
        private List<ExamRecordSaveDetailVosBean> examRecordSaveDetailVos;

        public void setPaperCategoryId(int paperCategoryId) {
            this.paperCategoryId = paperCategoryId;
        }

        /**
         * Like the outer setter, this stores the given list itself, so the caller still shares it.
         */
        public void setExamRecordSaveDetailVos(List<ExamRecordSaveDetailVosBean> examRecordSaveDetailVos) {
            this.examRecordSaveDetailVos = examRecordSaveDetailVos;
        }

        /**
         * One answered question of the category; the same fields as an exam record detail.
         */
        public static class ExamRecordSaveDetailVosBean extends ExamRecordSaveDetailVo {
        }
    }
}
