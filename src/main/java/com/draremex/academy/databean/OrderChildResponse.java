package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A child order of a split (deposit / instalment) order. The deposit part has "S0" in its number.
 */
public class OrderChildResponse implements Serializable {
    private long id;
    private long orderId;
    private String childOrderNo;
    private int status;    // 1 paid
    private int onlinePayType;
    private float money;
    private List<Float> payRate;

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getChildOrderNo() {
        return childOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPaid() {
        return status == 1;
    }

    public int getOnlinePayType() {
        return onlinePayType;
    }

    public float getMoney() {
        return money;
    }

    public List<Float> getPayRate() {
        return payRate;
    }
}
