package com.draremex.academy.listener;

public interface OnImageAddFinishListener {

    void onImageAddFinish();
}
