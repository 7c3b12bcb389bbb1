package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * State of a retake / refund application: status (1, 6 passed; 2, 4 failed; 5 refunding; else
 * auditing), its description and the reason of a failure.
 */
public class OrderApplyResult implements Serializable {
    private int status;
    private String desc;
    private String errorReason;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
