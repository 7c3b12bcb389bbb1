/*
 * Request body for a refund path, filled once through the constructor; with no setters or getters
 * its values can't change after construction.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * JSON body of OrderApplyRefundPathRequest.
 */
public class OrderRefundPathRequest implements Serializable {
    private long orderId;
    private long customerId;
    private int orderType;
    private int lessonFroms;
    private String address;
    /**
     * address and lessonNos are the only object fields and are stored exactly as passed, null
     * included.
     */
    private String lessonNos;

    public OrderRefundPathRequest(long orderId, long customerId, int orderType, int lessonFroms, String address, String lessonNos) {
        this.orderId = orderId;
        this.customerId = customerId;
        this.orderType = orderType;
        this.lessonFroms = lessonFroms;
        this.address = address;
        this.lessonNos = lessonNos;
    }
}
