/*
 * Holds one exam record summary: ids for business, category, subject and record, a title, mode and
 * paper type codes, and a nested ExamRecordVo with the record's statistics. Every field has only a
 * getter, so nothing in this class changes a value once it is set; ExamRecordResponseVo carries a
 * list of these.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamRecord2Vo implements Serializable {
    private int businessId;
    private int categoryId;
    private int doneExamMode;
    private int paperType;
    private long realRecordId;
    private long recordId;
    /**
     * Stays null unless whoever builds the object sets it, and the getter returns it unchanged, so
     * callers must handle null.
     */
    private ExamRecordVo recordStatisticVo;
    private int subjectId;
    private int textSourcese;
    private String title;

    public int getBusinessId() {
        return businessId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDoneExamMode() {
        return doneExamMode;
    }

    public int getPaperType() {
        return paperType;
    }

    public long getRealRecordId() {
        return realRecordId;
    }

    public long getRecordId() {
        return recordId;
    }

    public ExamRecordVo getRecordStatisticVo() {
        return recordStatisticVo;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getTextSourcese() {
        return textSourcese;
    }

    public String getTitle() {
        return title;
    }
}
