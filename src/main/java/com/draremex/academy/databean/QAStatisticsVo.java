/*
 * Holds the like and favourite counts and the current user's two flags. The flags have setters but
 * the counts do not, so toggling a flag here leaves the counts as they were received.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Like and favourite counts of a question, and whether the user liked or kept it.
 */
public class QAStatisticsVo implements Serializable {
    private int supportCustomerCount;
    private int favoriteCustomerCount;
    /**
     * Because the field is named isSupported, its accessors become isSupported() and
     * setIsSupported; isFavorite follows the same pattern.
     */
    private boolean isSupported;
    private boolean isFavorite;

    public int getSupportCustomerCount() {
        return supportCustomerCount;
    }

    public int getFavoriteCustomerCount() {
        return favoriteCustomerCount;
    }

    public boolean isSupported() {
        return isSupported;
    }

    public void setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
