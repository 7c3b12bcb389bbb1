package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter of the live tab: watch status and the subjects to show.
 */
public class LiveFilterEntity implements Serializable {
    private int watchStatus;
    private List<SubjectVo> subjects;

    /**
     * Ids of the checked subjects, comma separated; empty when none is checked.
     */
    public String getSelectedSubjectIds() {
        StringBuilder builder = new StringBuilder();
        if (subjects != null) {
            for (SubjectVo subject : subjects) {
                if (subject != null && subject.isChecked()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(subject.getSubjectId());
                }
            }
        }
        return builder.toString();
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public void setWatchStatus(int watchStatus) {
        this.watchStatus = watchStatus;
    }

    public List<SubjectVo> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectVo> subjects) {
        this.subjects = subjects;
    }
}
