package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * An exam item the user answered lately, offered as the source of a new question. Sorted with the
 * latest first.
 */
public class QuestionExamRecord implements Serializable, Comparable<QuestionExamRecord> {
    private int examId;
    private String examTitle;
    private String outlineName;
    private long recordTime;

    public int getExamId() {
        return examId;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    @Override
    public int compareTo(QuestionExamRecord o) {
        return Long.compare(o.recordTime, recordTime);
    }
}
