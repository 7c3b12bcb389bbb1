package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The red packet of an order: whether it was used, its amount, and its discount status
 * (0 means the amount is still to be taken off the unpaid balance).
 */
public class LuckMoneyInfoVo implements Serializable {
    private boolean used;
    private float discount;
    private int discountStatus;

    public boolean isUsed() {
        return used;
    }

    public float getDiscount() {
        return discount;
    }

    public int getDiscountStatus() {
        return discountStatus;
    }
}
