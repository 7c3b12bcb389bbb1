/*
 * Bundles an outline practice screen's data: the practice to continue, as ExamContinuePracticeVo,
 * and an ExamOutlineTreeVo whose children hold the rest of the tree.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamOutlinePracticeVo implements Serializable {
    private ExamContinuePracticeVo continuePracticeVo;
    private ExamOutlineTreeVo outlineTreeVo;

    public ExamContinuePracticeVo getContinuePracticeVo() {
        return continuePracticeVo;
    }

    public ExamOutlineTreeVo getOutlineTreeVo() {
        return outlineTreeVo;
    }
}
