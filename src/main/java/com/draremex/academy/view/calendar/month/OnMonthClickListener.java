package com.draremex.academy.view.calendar.month;

/**
 * A day of a month page was tapped or chosen.
 */
public interface OnMonthClickListener {

    void onClickThisMonth(boolean isClick, boolean isValid, boolean isImitate, int year, int month, int day);
}
