/*
 * Read side of a user order with its money, times, pay limit, split-order data and any activity it
 * joins. Times arrive as text, so getCreateTimeLong turns createTime into millis and
 * getDeadlineLong turns the hour limit into millis, letting callers add the two to get the moment
 * payment is due. The split code is read both raw and as a boolean, and a few setters let callers
 * change status, pay type, money and flags on an existing order.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the user.
 */
public class OrderVo implements Serializable {
    private long orderId;
    private String orderNo;
    private String easyOrderNo;
    private int status;
    private int payType;
    private String onlinePayTypeString;
    private String createTime; // millis as text
    private String cancelTime; // millis as text
    private String payTime;
    private int deadline; // hours to pay, 0 for no limit
    private float netPayMoney;
    private float originalMoney;
    private float couponMoney;
    private float firstNetPayMoney;
    private float theNotPayMoney;
    /**
     * Read raw through getIsSplitOrder or as a boolean through isSplitOrder.
     */
    private int isSplitOrder;
    private int childOrderNum;
    private String childOrderPayNum;
    private boolean allowStage;
    private boolean needPayOnPc;
    private boolean showAddAddress;
    private ActiveOrderVo activeOrderVo;

    public long getCreateTimeLong() {
        try {
            // Null, empty, padded or non-numeric text all throw NumberFormatException and give 0;
            // for example "1500" gives 1500, while " 1500" gives 0.
            return Long.parseLong(createTime);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public long getDeadlineLong() {
        // Hours to millis: 24 gives 24 * 3600 = 86400, times 1000 = 86,400,000. Added to the
        // create time, 1,000,000 with deadline 2 gives 1,000,000 + 7,200,000 = 8,200,000. A
        // deadline of 0 gives 0, so with no limit that sum is not a due time.
        return deadline * 60 * 60 * 1000L;
    }

    public boolean isSplitOrder() {
        // Only 1 counts as split; 0, 2 or any other code reads false.
        return isSplitOrder == 1;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getEasyOrderNo() {
        return easyOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOnlinePayTypeString() {
        return onlinePayTypeString;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getDeadline() {
        return deadline;
    }

    public float getNetPayMoney() {
        return netPayMoney;
    }

    public void setNetPayMoney(float netPayMoney) {
        this.netPayMoney = netPayMoney;
    }

    public float getOriginalMoney() {
        return originalMoney;
    }

    public float getCouponMoney() {
        return couponMoney;
    }

    public float getFirstNetPayMoney() {
        return firstNetPayMoney;
    }

    public float getTheNotPayMoney() {
        return theNotPayMoney;
    }

    public int getIsSplitOrder() {
        return isSplitOrder;
    }

    public int getChildOrderNum() {
        return childOrderNum;
    }

    public String getChildOrderPayNum() {
        return childOrderPayNum;
    }

    public void setChildOrderPayNum(String childOrderPayNum) {
        this.childOrderPayNum = childOrderPayNum;
    }

    public boolean isAllowStage() {
        return allowStage;
    }

    public void setAllowStage(boolean allowStage) {
        this.allowStage = allowStage;
    }

    public boolean isNeedPayOnPc() {
        return needPayOnPc;
    }

    public void setNeedPayOnPc(boolean needPayOnPc) {
        this.needPayOnPc = needPayOnPc;
    }

    public boolean isShowAddAddress() {
        return showAddAddress;
    }

    public ActiveOrderVo getActiveOrderVo() {
        return activeOrderVo;
    }

    /**
     * Activity (e.g. group buying) an order takes part in.
     */
    public static class ActiveOrderVo implements Serializable {
        /**
         * activeType is a list, so an order can carry several activity codes at once.
         */
        private boolean activeOrder;
        private List<Integer> activeType; // 1 group buying
        private int activeStatus;
        private List<String> activeIcon;
        private boolean allowPay;
        private String notAllowPayMsg;

        public boolean isActiveOrder() {
            return activeOrder;
        }

        public void setActiveOrder(boolean activeOrder) {
            this.activeOrder = activeOrder;
        }

        public List<Integer> getActiveType() {
            return activeType;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public List<String> getActiveIcon() {
            return activeIcon;
        }

        public boolean isAllowPay() {
            return allowPay;
        }

        public String getNotAllowPayMsg() {
            return notAllowPayMsg;
        }
    }
}
