package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the order list / detail answers it: the order, its goods lines, child orders (split
 * payment), red packet and courier sheet.
 */
public class BaseOrderVo implements Serializable {
    private OrderVo orderInfo;
    private List<OrderGoodsInfoVo> orderGoodsInfo;
    private List<OrderChildResponse> childOrders;
    private LuckMoneyInfoVo luckMoneyInfoVo;
    private OrderExpressSheetVo expressSheetVo;
    /** Set on the client: the order takes part in group buying. */
    private boolean orderGroup;
    /** Set on the client: sum of the goods' real amounts. */
    private float orderAmountRealTotal;

    public OrderVo getOrderInfo() {
        return orderInfo;
    }

    public List<OrderGoodsInfoVo> getOrderGoodsInfo() {
        return orderGoodsInfo;
    }

    public List<OrderChildResponse> getChildOrders() {
        return childOrders;
    }

    public LuckMoneyInfoVo getLuckMoneyInfoVo() {
        return luckMoneyInfoVo;
    }

    public OrderExpressSheetVo getExpressSheetVo() {
        return expressSheetVo;
    }

    public boolean isOrderGroup() {
        return orderGroup;
    }

    public void setOrderGroup(boolean orderGroup) {
        this.orderGroup = orderGroup;
    }

    public float getOrderAmountRealTotal() {
        return orderAmountRealTotal;
    }

    public void setOrderAmountRealTotal(float orderAmountRealTotal) {
        this.orderAmountRealTotal = orderAmountRealTotal;
    }
}
