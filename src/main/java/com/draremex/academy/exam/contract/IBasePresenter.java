package com.draremex.academy.exam.contract;

/**
 * A presenter, released with its screen.
 */
public interface IBasePresenter {
    void onDestroy();
}
