package com.draremex.academy.me;

/**
 * Result of closing the account (DataProvider.logOff).
 */
public interface OnRespondListener {

    void onSuccess();

    /**
     * The account still has orders (code 1503) and can't be closed.
     */
    void onHaveOrderFail();

    void onFail(String errorMsg);
}
