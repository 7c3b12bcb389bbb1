/*
 * Event carrying the OrderVo given to its constructor; with no setter, it is read-only after
 * creation.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.OrderVo;

public class OrderTimeOutEvent {
    public OrderTimeOutEvent(OrderVo orderVo) {
        this.orderVo = orderVo;
    }

    private OrderVo orderVo;

    public OrderVo getOrderVo() {
        return orderVo;
    }

}
