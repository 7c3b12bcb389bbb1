/*
 * Result of an outline-based exam: an answer card grouped by question type, the outline tree, the
 * score report and trend points; NewPaperRecordVo shares the report and trend types but uses a
 * paper answer card.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamRecordVo implements Serializable {
    private NewOutLineCardVo answerCard;
    private ExamOutlineTreeVo outlineTreeVo;
    private NewExamRecordReportVo recordReportVo;
    private List<NewExamTrendVo> trendVos;

    public NewOutLineCardVo getAnswerCard() {
        return answerCard;
    }

    public ExamOutlineTreeVo getOutlineTreeVo() {
        return outlineTreeVo;
    }

    public NewExamRecordReportVo getRecordReportVo() {
        return recordReportVo;
    }

    public List<NewExamTrendVo> getTrendVos() {
        return trendVos;
    }
}
