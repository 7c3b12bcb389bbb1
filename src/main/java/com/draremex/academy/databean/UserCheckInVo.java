/*
 * Two read-only values: the total number of check-in days and whether the user has checked in
 * today.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Check-in state of the user.
 */
public class UserCheckInVo implements Serializable {
    private int allCheckInDays;
    private boolean checkInToday;

    public int getAllCheckInDays() {
        return allCheckInDays;
    }

    public boolean isCheckInToday() {
        return checkInToday;
    }
}
