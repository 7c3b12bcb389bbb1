package com.draremex.app.lx.lxnew.beans;

import com.draremex.academy.databean.WorkRoomOutlineBean;

/**
 * A work room's base information from the detail request: the same fields as its outline row
 * (name, picture, star, recommend mark, introduction).
 */
public class WorkRoomBaseBean extends WorkRoomOutlineBean {
}
