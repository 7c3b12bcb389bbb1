package com.draremex.academy.event;

/**
 * Posted when the down payment of an installment order was paid.
 */
public class PayLoanFirstEvent {

    private long orderId;

    public PayLoanFirstEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
