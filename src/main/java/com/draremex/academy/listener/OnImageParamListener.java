package com.draremex.academy.listener;

public interface OnImageParamListener {

    void onImageParam(int width, int height);
}
