/*
 * Describes a coupon batch that can be claimed, as the server sends it. isGot is the only field
 * that changes on the client, through setIsGot.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A coupon batch the user can claim for a goods item.
 */
public class CouponsBatchVo implements Serializable {
    private long id;
    private int couponsType; // 1 amount, 2 discount
    /**
     * faceValue is read together with couponsType: it is an amount for type 1 and a discount for
     * type 2.
     */
    private float faceValue;
    private String couponsBatchStatus;
    private int isGot;

    public long getId() {
        return id;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public float getFaceValue() {
        return faceValue;
    }

    public String getCouponsBatchStatus() {
        return couponsBatchStatus;
    }

    public int getIsGot() {
        return isGot;
    }

    public void setIsGot(int isGot) {
        this.isGot = isGot;
    }
}
