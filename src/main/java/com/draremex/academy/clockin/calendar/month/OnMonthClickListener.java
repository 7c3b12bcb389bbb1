/*
 * Callbacks by which a MonthView reports taps on current, previous or next month days to its
 * owner.
 */
package com.draremex.academy.clockin.calendar.month;

public interface OnMonthClickListener {

    void onClickThisMonth(boolean isClick, boolean isSelected, boolean isWeek, int year, int month, int day);

    void onClickLastMonth(boolean isClick, int year, int month, int day);

    void onClickNextMonth(boolean isClick, int year, int month, int day);
}
