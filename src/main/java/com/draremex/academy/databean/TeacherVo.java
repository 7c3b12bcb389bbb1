package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A teacher of a goods item, module or video.
 */
public class TeacherVo implements Serializable {
    private String teacherName;
    private String imgUrl;

    public String getTeacherName() {
        return teacherName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
