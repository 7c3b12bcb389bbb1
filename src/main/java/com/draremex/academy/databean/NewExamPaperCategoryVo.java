/*
 * One category of a paper with its questions; NewExamQuestionVo has setters for the same two ids,
 * so each question can be stamped with the category it sits in.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamPaperCategoryVo implements Serializable {
    private List<NewExamQuestionVo> examQuestionVos;
    private int paperCategoryId;
    private int paperCategoryTypeId;

    public List<NewExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public int getPaperCategoryId() {
        return paperCategoryId;
    }

    public int getPaperCategoryTypeId() {
        return paperCategoryTypeId;
    }
}
