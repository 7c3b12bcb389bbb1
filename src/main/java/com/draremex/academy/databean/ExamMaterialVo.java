/*
 * Describes a material with the questions attached to it: its id, type name and type id, a plain
 * title, the title as TextImgVo parts, and its ExamQuestionVo list.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamMaterialVo implements Serializable {
    private int examMaterialId;
    private String examMaterialType;
    private int examMaterialTypeId;
    private List<ExamQuestionVo> examQuestionVos;
    /**
     * title and titleArray are separate fields, so nothing here keeps the plain title and its
     * text-and-image parts in agreement.
     */
    private String title;
    private List<TextImgVo> titleArray;

    public int getExamMaterialId() {
        return examMaterialId;
    }

    public String getExamMaterialType() {
        return examMaterialType;
    }

    public int getExamMaterialTypeId() {
        return examMaterialTypeId;
    }

    public List<ExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public String getTitle() {
        return title;
    }

    public List<TextImgVo> getTitleArray() {
        return titleArray;
    }
}
