/*
 * Read-only data for order hints: the order id and goods name to point at, plus the unpaidNum and
 * refundApplySpotNum counts.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Order hints shown on the home and personal pages.
 */
public class OrderTips implements Serializable {
    private int orderId;
    private String goodsName;
    private int unpaidNum;
    private int refundApplySpotNum;

    public int getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getUnpaidNum() {
        return unpaidNum;
    }

    public int getRefundApplySpotNum() {
        return refundApplySpotNum;
    }
}
