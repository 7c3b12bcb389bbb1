package com.draremex.academy.view.calendar;

/**
 * Events of the month and week calendars of the live tab.
 */
public interface OnCalendarClickListener {

    /**
     * @param isClick   a tap, or a selection the app makes (false when a page change sets the date)
     * @param isValid   the day carries lives (it is one of the flagged days)
     * @param isImitate the app selected the day itself (e.g. while the live list scrolls)
     */
    void onClickDate(boolean isClick, boolean isValid, boolean isImitate, int year, int month, int day);

    /**
     * A page of the calendar was selected; the date is the page's default day.
     */
    void onPageChange(int position, int year, int month, int day);

    /**
     * @param isValid         the new month lies inside the calendar's range
     * @param changeDirection CalendarLayout.CHANGE_MONTH_LEFT, _CENTER or _RIGHT, or a month count
     */
    void onPageChange(boolean isValid, int changeDirection);

    /**
     * A day outside the calendar's range was tapped.
     */
    void onClickOut(int year, int month, int day);
}
