package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Where refund materials or invoices are to be posted.
 */
public class RefundAddressBean implements Serializable {
    private String receiver;
    private String address;
    private String tel;

    public String getReceiver() {
        return receiver;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }
}
