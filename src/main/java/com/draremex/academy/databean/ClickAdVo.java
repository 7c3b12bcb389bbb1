/*
 * Carries an advert click with its category and the user who clicked; the fields are set once in
 * the constructor and have no getters.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Advert click record sent by BuryClickAdRequest.
 */
public class ClickAdVo implements Serializable {

    private int adId;
    private int categoryId;
    private int customerId;

    public ClickAdVo(int adId, int categoryId, int customerId) {
        this.adId = adId;
        this.categoryId = categoryId;
        this.customerId = customerId;
    }
}
