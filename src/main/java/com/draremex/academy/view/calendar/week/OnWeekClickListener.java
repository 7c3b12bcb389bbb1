package com.draremex.academy.view.calendar.week;

/**
 * A day of a week row was tapped or chosen.
 */
public interface OnWeekClickListener {

    /**
     * @param clickWeekRow a tap, or a selection the app makes
     * @param isValid      the day carries lives
     * @param isImitate    the app selected the day itself
     */
    void onClickDate(boolean clickWeekRow, boolean isValid, boolean isImitate, int year, int month, int day);
}
