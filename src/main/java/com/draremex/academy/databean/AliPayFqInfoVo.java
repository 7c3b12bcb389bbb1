package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Alipay instalment (花呗分期) offers for a child order: whether the seller pays the fee, and the
 * fee of each period count.
 */
public class AliPayFqInfoVo implements Serializable {
    private boolean sellerPayFee;
    private List<AliPayFqInfo> aliCreditPayFeeVos;

    public boolean isSellerPayFee() {
        return sellerPayFee;
    }

    public List<AliPayFqInfo> getAliCreditPayFeeVos() {
        return aliCreditPayFeeVos;
    }

    /**
     * One period count with its total interest.
     */
    public static class AliPayFqInfo implements Serializable {
        private int periods;
        private float totalFee;

        public int getPeriods() {
            return periods;
        }

        public float getTotalFee() {
            return totalFee;
        }
    }
}
