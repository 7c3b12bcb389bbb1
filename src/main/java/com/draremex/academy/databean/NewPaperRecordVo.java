/*
 * Result of a paper exam: the paper answer card, score report and trend points, using the same
 * report and trend types as NewExamRecordVo.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewPaperRecordVo implements Serializable {
    private NewExamPaperCardVo answerCard;
    private NewExamRecordReportVo recordReportVo;
    private List<NewExamTrendVo> trendVos;

    public NewExamPaperCardVo getAnswerCard() {
        return answerCard;
    }

    public NewExamRecordReportVo getRecordReportVo() {
        return recordReportVo;
    }

    public List<NewExamTrendVo> getTrendVos() {
        return trendVos;
    }
}
