package com.draremex.academy.listener;

public interface OnLoadMoreListener {

    void onLoadMore();
}
