package com.draremex.academy.view.calendar.layout;

/**
 * OPEN shows the month grid, CLOSE the week row.
 */
public enum CalendarState {
    OPEN,
    CLOSE
}
