package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Exam subject of the user with its modules.
 */
public class SubjectVo implements Serializable, Cloneable {
    private int subjectId;
    private String subjectShortName;
    private int moduleCount;
    private List<GoodsModuleVo> modules;
    private boolean checked;

    /**
     * Shallow copy, so that a filter page can change the checked flags and still be cancelled.
     */
    @Override
    public SubjectVo clone() {
        try {
            return (SubjectVo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectShortName() {
        return subjectShortName;
    }

    public void setSubjectShortName(String subjectShortName) {
        this.subjectShortName = subjectShortName;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public List<GoodsModuleVo> getModules() {
        return modules;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
