/*
 * Bundles three exam results into one object: an outline tree, a record report and a list of
 * trends. Each is set and read on its own with no checks, so any of them is null until its setter
 * runs.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamCommonData implements Serializable {
    private ExamOutlineTreeVo outlineTreeVo;
    private NewExamRecordReportVo recordReportVo;
    private List<NewExamTrendVo> trendVos;

    public ExamOutlineTreeVo getOutlineTreeVo() {
        return outlineTreeVo;
    }

    public void setOutlineTreeVo(ExamOutlineTreeVo outlineTreeVo) {
        this.outlineTreeVo = outlineTreeVo;
    }

    public NewExamRecordReportVo getRecordReportVo() {
        return recordReportVo;
    }

    public void setRecordReportVo(NewExamRecordReportVo recordReportVo) {
        this.recordReportVo = recordReportVo;
    }

    public List<NewExamTrendVo> getTrendVos() {
        return trendVos;
    }

    public void setTrendVos(List<NewExamTrendVo> trendVos) {
        this.trendVos = trendVos;
    }
}
