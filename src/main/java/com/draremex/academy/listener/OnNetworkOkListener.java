package com.draremex.academy.listener;

/**
 * Result of BaseActivity.checkNetwork: positive when the network may be used.
 */
public interface OnNetworkOkListener {

    void onNegativeClick();

    void onPositiveClick();
}
