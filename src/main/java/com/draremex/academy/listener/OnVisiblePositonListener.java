package com.draremex.academy.listener;

public interface OnVisiblePositonListener {

    void onVisiblePosition(int firstPosition, int lastPosition);
}
