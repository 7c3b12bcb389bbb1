package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the live tab: the live and its teachers.
 */
public class LiveTabData implements Serializable {
    private LiveVo live;
    private List<TeacherVo> teacherList;

    public LiveVo getLive() {
        return live;
    }

    public List<TeacherVo> getTeacherList() {
        return teacherList;
    }
}
