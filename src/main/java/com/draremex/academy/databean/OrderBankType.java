package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A bank that refunds can be paid to.
 */
public class OrderBankType implements Serializable {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
