package com.draremex.academy.listener;

/**
 * OnBtnClickListener with empty callbacks.
 */
public class SimpleOnBtnClickListener implements OnBtnClickListener {

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
    }
}
