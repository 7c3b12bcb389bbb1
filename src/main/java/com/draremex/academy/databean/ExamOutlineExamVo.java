/*
 * Pairs the ExamVo questions of one outline with an ExamRecordVo record; each stays null until it
 * is set from outside this class.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamOutlineExamVo implements Serializable {
    private ExamRecordVo examRecordVo;
    private List<ExamVo> examVos;

    public ExamRecordVo getExamRecordVo() {
        return examRecordVo;
    }

    public List<ExamVo> getExamVos() {
        return examVos;
    }
}
