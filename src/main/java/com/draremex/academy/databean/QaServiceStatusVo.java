package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Whether the user can ask questions (type) and how many times.
 */
public class QaServiceStatusVo implements Serializable {
    private int type;
    private int maxServiceTimes;

    public int getType() {
        return type;
    }

    public int getMaxServiceTimes() {
        return maxServiceTimes;
    }
}
