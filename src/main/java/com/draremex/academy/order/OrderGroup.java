/*
 * Wraps one order as a collapsible parent row whose children are that order's goods entries. The
 * child list comes straight from the wrapped order, is null when no order was given, and every
 * group starts collapsed.
 */
package com.draremex.academy.order;

import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.OrderGoodsInfoVo;
import com.draremex.academy.view.expandablerecyclerview.model.Parent;

import java.util.List;

public class OrderGroup implements Parent<OrderGoodsInfoVo> {
    private BaseOrderVo baseOrderVo;

    OrderGroup(BaseOrderVo baseOrderVo) {
        this.baseOrderVo = baseOrderVo;
    }

    BaseOrderVo getBaseOrderVo() {
        return baseOrderVo;
    }

    @Override
    public List<OrderGoodsInfoVo> getChildList() {
        return baseOrderVo!=null?baseOrderVo.getOrderGoodsInfo():null;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
