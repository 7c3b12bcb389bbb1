package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A subject unit of a category (judiciary and practitioner exams), as offered for a retake /
 * refund application.
 */
public class SubjectUnitSpecial implements Serializable {
    private int id;
    private String subjectUnitName;

    public int getId() {
        return id;
    }

    public String getSubjectUnitName() {
        return subjectUnitName;
    }
}
