/*
 * Holds the reply for the refund path page: three read-only flags telling which refund steps
 * remain, plus the goods of the order. Each GoodsListBean gives the name, image, exam text, the
 * amount paid, the real amount and the service end time, all read-only.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Refund path page: what is still to send back and the goods of the order.
 */
public class RoadAndGoodsInfo implements Serializable {
    /**
     * Together with dataFallback and invoiceRollback, these flags tell the page which items are
     * still outstanding; each is false unless it is set.
     */
    private boolean completeBankCardInfo;
    private boolean dataFallback;
    private boolean invoiceRollback;
    /**
     * Holds one GoodsListBean per goods line of the order; it is null if never filled.
     */
    private List<GoodsListBean> goodsList;

    public boolean isCompleteBankCardInfo() {
        return completeBankCardInfo;
    }

    public boolean isDataFallback() {
        return dataFallback;
    }

    public boolean isInvoiceRollback() {
        return invoiceRollback;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * A goods line of the refunded order.
     */
    public static class GoodsListBean implements Serializable {
        private String goodsName;
        private String goodsImg;
        private String exam;
        /**
         * These amounts are floats, so money is held only approximately (0.1, for example, has no
         * exact binary form), and sums of several lines can differ in the last digits.
         */
        private float amountPay;
        private float amountReal;
        /**
         * A long value, like the other time fields in these beans; this class does not fix its
         * unit.
         */
        private long serviceEndTime;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getExam() {
            return exam;
        }

        public float getAmountPay() {
            return amountPay;
        }

        public float getAmountReal() {
            return amountReal;
        }

        public long getServiceEndTime() {
            return serviceEndTime;
        }
    }
}
