package com.draremex.academy.error;

/**
 * What a page shows instead of its content: nothing (NORMAL), the empty view or the network error
 * view.
 */
public enum PageErrorStatus {
    NORMAL,
    NO_DATA,
    NET_ERROR
}
