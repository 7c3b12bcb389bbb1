package com.draremex.academy.listener;

public interface OnSelectChangeListener {

    void onSelectChange();
}
