/*
 * Holds one study direction's numeric id, full name and short name; it has only getters, so a new
 * instance keeps 0 and null in these fields.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A study direction of an exam category.
 */
public class DirectionVo implements Serializable {
    private int directionId;
    private String directionName;
    private String directionShortName;

    public int getDirectionId() {
        return directionId;
    }

    public String getDirectionName() {
        return directionName;
    }

    public String getDirectionShortName() {
        return directionShortName;
    }
}
