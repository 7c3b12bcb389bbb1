/*
 * Plain holder of three int ids, customerId, sesId and taskId, with accessors, extending
 * BaseJsonBean from the network package.
 */
package com.draremex.academy.clockin.bean;

import com.draremex.academy.network.BaseJsonBean;

public class PunchCardLikeVo extends BaseJsonBean {


    /**
     * customerId : 456
     * sesId : 1
     * taskId : 12
     */

    private int customerId;
    /**
     * An int, so it reads 0 when never set, the same as the other ids.
     */
    private int sesId;
    private int taskId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getSesId() {
        return sesId;
    }

    public void setSesId(int sesId) {
        this.sesId = sesId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
