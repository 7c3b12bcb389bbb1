package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A subject that can be chosen in a refund / retake application, with its selection flag.
 */
public class OrderApplyLessonVo implements Serializable {
    private String lessonName;
    private int id;
    private boolean selected;

    public OrderApplyLessonVo(String lessonName, int id) {
        this.lessonName = lessonName;
        this.id = id;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
