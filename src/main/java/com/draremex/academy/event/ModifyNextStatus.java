/*
 * Event holding an OrderRefundApplyVo. It has only the default constructor, so
 * getOrderRefundApplyVo returns null until the setter is called.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.OrderRefundApplyVo;

//发出了申请，修改详情状态变成已提交
public class ModifyNextStatus {
    private OrderRefundApplyVo orderRefundApplyVo;

    public void setOrderRefundApplyVo(OrderRefundApplyVo orderRefundApplyVo) {
        this.orderRefundApplyVo = orderRefundApplyVo;
    }

    public OrderRefundApplyVo getOrderRefundApplyVo() {
        return orderRefundApplyVo;
    }
}
