/*
 * Questions of one question type, keyed by typeId; NewOutLineCardVo holds a list of these as its
 * card.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamTypeQuestionVo implements Serializable {
    private List<NewExamQuestionVo> examQuestionVos;
    private int typeId;

    public List<NewExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public int getTypeId() {
        return typeId;
    }
}
