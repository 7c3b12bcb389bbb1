package com.draremex.academy.listener;

public interface OnScrollYListener {

    void onScrollY(int scrollY);
}
