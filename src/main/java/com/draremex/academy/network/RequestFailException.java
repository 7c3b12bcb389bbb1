/*
 * Carries a failed reply's message and status code, so that callers can decide from the code
 * whether to show a toast.
 */
package com.draremex.academy.network;

public class RequestFailException extends IllegalStateException {

    private final int errorCode;

    public RequestFailException(final String s, final int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    /**
     * False for the fifteen listed codes and true for any other, e.g. 117 gives false and 500
     * gives true.
     */
    public boolean isShowToast(){
        return !(errorCode == 117
                || errorCode == 104
                || errorCode == 100
                || errorCode == 303
                || errorCode == 107
                || errorCode == 304
                || errorCode == 112
                || errorCode == 703
                || errorCode == 704
                || errorCode == 705
                || errorCode == 706
                || errorCode == 707
                || errorCode == 708
                || errorCode == 2001
                || errorCode == 1503);
    }

    public int getS() {
        return errorCode;
    }
}
