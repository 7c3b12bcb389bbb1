/*
 * Read-only values that decide how an order line's refund or application entry is shown: which
 * goods, the application type, the button's flag, visibility and spot, whether an exam area can be
 * chosen or its page opened, a tip text and the exam area.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Refund or application state of an order line.
 */
public class OrderRefundApplyVo implements Serializable {
    private long goodsId;
    private long customerGoodsId;
    private int refundApplyType;
    /**
     * refundApplyButtonFlag is an int code kept apart from the two booleans that say whether the
     * button and its spot show.
     */
    private int refundApplyButtonFlag;
    private boolean refundApplyButtonIsShow;
    private boolean refundApplyButtonIsShowSpot;
    private boolean canSelectArea;
    private boolean selectExamAreaPage;
    private String tipMsg;
    private ExamAreaVo examAreaVo;

    public long getGoodsId() {
        return goodsId;
    }

    public long getCustomerGoodsId() {
        return customerGoodsId;
    }

    public int getRefundApplyType() {
        return refundApplyType;
    }

    public int getRefundApplyButtonFlag() {
        return refundApplyButtonFlag;
    }

    public boolean isRefundApplyButtonIsShow() {
        return refundApplyButtonIsShow;
    }

    public boolean isRefundApplyButtonIsShowSpot() {
        return refundApplyButtonIsShowSpot;
    }

    public boolean isCanSelectArea() {
        return canSelectArea;
    }

    public boolean isSelectExamAreaPage() {
        return selectExamAreaPage;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public ExamAreaVo getExamAreaVo() {
        return examAreaVo;
    }
}
