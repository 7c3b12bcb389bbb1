/*
 * Carries the one value saved with a paper result, finishingPaperTime, as an int with a getter and
 * a setter.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamPaperResultSaveVo implements Serializable {
    private int finishingPaperTime;

    public int getFinishingPaperTime() {
        return finishingPaperTime;
    }

    public void setFinishingPaperTime(int finishingPaperTime) {
        this.finishingPaperTime = finishingPaperTime;
    }
}
