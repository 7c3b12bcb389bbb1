package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Result of a refund: auditResult 0 processing, 1 refunded (money and date in millis), 2 failed
 * (reason).
 */
public class OrderApplyRefundResult implements Serializable {
    private int auditResult;
    private float refundMoney;
    private String refundDate;
    private String reason;

    public int getAuditResult() {
        return auditResult;
    }

    public float getRefundMoney() {
        return refundMoney;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getReason() {
        return reason;
    }
}
