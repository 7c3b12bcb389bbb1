package com.draremex.academy.exam.contract;

/**
 * A screen of the contract/model/presenter classes that shows a loading state.
 */
public interface IBaseView {
    void showLoading();

    void dismissLoading();
}
