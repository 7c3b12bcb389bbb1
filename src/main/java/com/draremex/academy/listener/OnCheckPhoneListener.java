package com.draremex.academy.listener;

public interface OnCheckPhoneListener {

    void checkSuccess(int code, String key);

    void checkError(int code, String message);
}
