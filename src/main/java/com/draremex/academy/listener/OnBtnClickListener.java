package com.draremex.academy.listener;

/**
 * Two-button dialog callbacks.
 */
public interface OnBtnClickListener {

    void onNegativeClick();

    void onPositiveClick();
}
