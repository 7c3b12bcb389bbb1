/*
 * Answer card of an outline exam record: its questions grouped per type, the record id as a long
 * and the total time taken.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewOutLineCardVo implements Serializable {
    private List<NewExamTypeQuestionVo> examTypeQuestionVos;
    private long recordId;
    private int takeTotalTime;

    public List<NewExamTypeQuestionVo> getExamTypeQuestionVos() {
        return examTypeQuestionVos;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getTakeTotalTime() {
        return takeTotalTime;
    }
}
