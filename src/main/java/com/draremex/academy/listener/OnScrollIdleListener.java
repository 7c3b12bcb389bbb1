package com.draremex.academy.listener;

public interface OnScrollIdleListener {

    void onScrollIdle(boolean isIdle);
}
