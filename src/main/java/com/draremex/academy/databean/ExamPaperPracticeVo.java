/*
 * Bundles a paper practice screen's data: an ExamContinuePracticeVo for the practice to continue
 * and the list of ExamPaperEntity papers.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamPaperPracticeVo implements Serializable {
    private ExamContinuePracticeVo continuePracticeVo;
    private List<ExamPaperEntity> paperVos;

    public ExamContinuePracticeVo getContinuePracticeVo() {
        return continuePracticeVo;
    }

    public List<ExamPaperEntity> getPaperVos() {
        return paperVos;
    }
}
