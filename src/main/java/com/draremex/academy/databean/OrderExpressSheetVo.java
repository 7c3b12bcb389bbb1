package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The courier sheet of a shipped order: tracking number and delivery address.
 */
public class OrderExpressSheetVo implements Serializable {
    private String sheetCode;
    private String receiver;
    private String mobile;
    private String address;

    public String getSheetCode() {
        return sheetCode;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
