/*
 * Bundles one order line's goods data, its order link and its refund application with a
 * refundStatus code, all read-only.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * One goods line of an order with its refund state.
 */
public class OrderGoodsInfoVo implements Serializable {
    private GoodsVo goodsInfo;
    private OrderGoodsVo orderGoods;
    private OrderRefundApplyVo refundApply;
    /**
     * refundStatus is a bare int; no constant in this class fixes what its values mean.
     */
    private int refundStatus;

    public GoodsVo getGoodsInfo() {
        return goodsInfo;
    }

    public OrderGoodsVo getOrderGoods() {
        return orderGoods;
    }

    public OrderRefundApplyVo getRefundApply() {
        return refundApply;
    }

    public int getRefundStatus() {
        return refundStatus;
    }
}
