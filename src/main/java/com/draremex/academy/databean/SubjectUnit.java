package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A subject of a goods, as offered for a retake / refund application.
 */
public class SubjectUnit implements Serializable {
    private int id;
    private String subjectShortName;

    public int getId() {
        return id;
    }

    public String getSubjectShortName() {
        return subjectShortName;
    }
}
