package com.draremex.academy.view.calendar.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands the vertical drag distance of a scroll gesture to the CalendarLayout, which folds or
 * unfolds the month grid by it.
 */
public class OnCalendarScrollListener extends GestureDetector.SimpleOnGestureListener {

    private final CalendarLayout mCalendarLayout;

    public OnCalendarScrollListener(CalendarLayout calendarLayout) {
        mCalendarLayout = calendarLayout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mCalendarLayout.onCalendarScroll(distanceY);
        return true;
    }
}
