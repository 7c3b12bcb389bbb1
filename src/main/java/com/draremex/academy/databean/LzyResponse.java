package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The reply of every API call: s (1 = ok), m (the server's message), data, the server time and
 * the paging of list replies.
 */
public class LzyResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;

    public static final int SUCCESS_CODE = 1;
    /**
     * The session was taken over or has expired: the user is logged out.
     */
    public static final int KICK_CODE = 103;
    /**
     * The down payment of an installment order is paid, the payment method can't change.
     */
    public static final Integer CHILD_ORDER_PAY_ERROR_CODE = 1207;
    /**
     * The goods is no longer on sale.
     */
    public static final int ORDER_GOODS_STATE_ERROR_CODE = 1208;

    public int s;
    public String m;
    public T data;
    public long currServerDate;
    public Pagination pagination;

    public boolean isSuccess() {
        return s == SUCCESS_CODE;
    }

    public boolean isKick() {
        return s == KICK_CODE;
    }

    public static class Pagination implements Serializable {

        private int totalPages;
        private int totalCount;

        public int getTotalPages() {
            return totalPages;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
