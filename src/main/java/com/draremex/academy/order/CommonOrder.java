/*
 * Static checks over order data: whether an order must be paid on PC, whether it holds goods that
 * need a mailing address, and which child order is the first or last part of a split order. Child
 * orders are told apart by whether their number contains "S0".
 */
package com.draremex.academy.order;

import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.OrderChildResponse;
import com.draremex.academy.databean.OrderGoodsInfoVo;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

public class CommonOrder {
    /**
     * Three or more child orders always need PC payment, and exactly two need it unless payType is
     * 4; zero or one never do. For example, two child orders with payType 4 give false.
     */
    public static boolean needToPayOnPc(OrderVo orderVo) {
        if (orderVo == null) {
            return false;
        }
        int totalOrderNum = orderVo.getChildOrderNum();
        if (totalOrderNum > 2) {
            return true;
        }
        return totalOrderNum == 2 && orderVo.getPayType() != 4;
    }

    /**
     * 订单是否包含购书(即有邮寄地址信息的订单)
     */
    public static boolean hasBook(BaseOrderVo orderVo) {
        if (orderVo == null) {
            return false;
        }
        List<OrderGoodsInfoVo> list = orderVo.getOrderGoodsInfo();
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        for (OrderGoodsInfoVo orderGoodsInfo : list) {
            if (orderGoodsInfo == null) {
                continue;
            }
            GoodsVo goodsVo = orderGoodsInfo.getGoodsInfo();
            // Stops at the first goods whose needAddress() is true; null entries and null goods
            // are skipped.
            if (goodsVo != null && goodsVo.needAddress()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取订金订单
     * @param baseOrderVo 总订单
     * @return 订金订单
     */
    public static OrderChildResponse getFirstOrder(BaseOrderVo baseOrderVo) {
        if(baseOrderVo == null){
            return null;
        }
        List<OrderChildResponse> orderChildResponseList = baseOrderVo.getChildOrders();
        if (!ListUtils.isEmpty(orderChildResponseList)) {
            for (OrderChildResponse childResponse : orderChildResponseList) {
                // Returns the first child order, in list order, whose number contains "S0".
                if (childResponse != null && childResponse.getChildOrderNo() != null) {
                    if (childResponse.getChildOrderNo().contains("S0")) {
                        return childResponse;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取尾款订单
     * @param baseOrderVo 总订单
     * @return 尾款订单
     */
    public static OrderChildResponse getLastOrder(BaseOrderVo baseOrderVo) {
        if(baseOrderVo == null){
            return null;
        }
        List<OrderChildResponse> orderChildResponseList = baseOrderVo.getChildOrders();
        // Only an order with exactly two child orders has a last part. The first non-null child
        // whose number lacks "S0" is returned, so one or three children give null.
        if (!ListUtils.isEmpty(orderChildResponseList)&& orderChildResponseList.size()==2) {
            for (OrderChildResponse childResponse : orderChildResponseList) {
                if (childResponse != null && childResponse.getChildOrderNo() != null) {
                    if (!childResponse.getChildOrderNo().contains("S0")) {
                        return childResponse;
                    }
                }
            }
        }
        return null;
    }
}
