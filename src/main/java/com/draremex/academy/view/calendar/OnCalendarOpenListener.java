package com.draremex.academy.view.calendar;

/**
 * Told when the calendar switches between the month grid (open) and the week row.
 */
public interface OnCalendarOpenListener {

    void onCalendarOpen(boolean open);
}
