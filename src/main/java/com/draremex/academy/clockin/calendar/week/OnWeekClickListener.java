/*
 * Callback through which a week page reports a chosen date with its click, checked and scroll
 * flags.
 */
package com.draremex.academy.clockin.calendar.week;

public interface OnWeekClickListener {
    void onClickDate(boolean isClick, boolean isChecked, boolean isScroll, int year, int month, int day);
}
