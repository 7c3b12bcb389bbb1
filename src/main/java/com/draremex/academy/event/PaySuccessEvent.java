package com.draremex.academy.event;

/**
 * Posted when a payment for orderId succeeded.
 */
public class PaySuccessEvent {

    private long orderId;

    public PaySuccessEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
