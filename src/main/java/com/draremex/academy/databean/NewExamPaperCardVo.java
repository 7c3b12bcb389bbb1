/*
 * Answer card of an exam paper: the paper summary plus its categories, each category holding its
 * own question list.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamPaperCardVo implements Serializable {
    private int categoryId;
    private List<NewExamPaperCategoryVo> paperCategoryVos;
    private NewExamPaperVo paperVo;

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The only setter in the class, so categoryId is the one value callers can change after the
     * card is filled.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<NewExamPaperCategoryVo> getPaperCategoryVos() {
        return paperCategoryVos;
    }

    public NewExamPaperVo getPaperVo() {
        return paperVo;
    }
}
