package com.draremex.academy.exam.contract;

/**
 * A model, released with its presenter.
 */
public interface IBaseModel {
    void onDestroy();
}
