package com.draremex.app.lx.lxnew.beans;

import com.draremex.academy.databean.TeacherVo;

/**
 * One teacher of a work room (name and photo), as the teacher request returns it.
 */
public class WorkRoomTeacherBean extends TeacherVo {
}
