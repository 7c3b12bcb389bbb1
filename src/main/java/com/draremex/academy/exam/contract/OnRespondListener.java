package com.draremex.academy.exam.contract;

/**
 * Receives a model's result: the data, or the failure's message.
 */
public interface OnRespondListener<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
