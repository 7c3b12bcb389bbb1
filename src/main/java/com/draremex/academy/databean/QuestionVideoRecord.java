package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A video or live the user watched lately, offered as the source of a new question. Sorted with the
 * latest first.
 */
public class QuestionVideoRecord implements Serializable, Comparable<QuestionVideoRecord> {
    private int sourceId;    // video or live id
    private int sourceType;    // question source type: 1 video, 5 live
    private String sourceName;
    private String subjectName;
    private long recordTime;

    public int getSourceId() {
        return sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    @Override
    public int compareTo(QuestionVideoRecord o) {
        return Long.compare(o.recordTime, recordTime);
    }
}
