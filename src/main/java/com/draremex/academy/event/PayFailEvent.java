package com.draremex.academy.event;

/**
 * Posted when a payment failed or was cancelled; msg says why.
 */
public class PayFailEvent {

    public String msg;

    public PayFailEvent(String msg) {
        this.msg = msg;
    }
}
