package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The order side of one goods line: the order it belongs to.
 */
public class OrderGoodsVo implements Serializable {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
