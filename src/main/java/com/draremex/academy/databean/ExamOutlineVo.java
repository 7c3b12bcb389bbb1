/*
 * Names one outline as listed in ExamQuestionVo's outlines, with its id, a page setting and a flag
 * for analysis or video.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamOutlineVo implements Serializable {
    private int outlineId;
    private String outlineName;
    private int showOutlinePage;
    private boolean hasAnalysisOrVideo;

    public int getOutlineId() {
        return outlineId;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public int getShowOutlinePage() {
        return showOutlinePage;
    }

    /**
     * showOutlinePage is the only field a caller can change through this class.
     */
    public void setShowOutlinePage(int showOutlinePage) {
        this.showOutlinePage = showOutlinePage;
    }

    public boolean isHasAnalysisOrVideo() {
        return hasAnalysisOrVideo;
    }
}
