package com.draremex.academy.view.calendar.layout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Scrolls a CalendarLayout from the given state towards the other one: from OPEN it moves the
 * content up (closing), from CLOSE down (opening), by up to the given distance in total.
 */
public class CalendarAnimation extends Animation {

    private final CalendarLayout mCalendarLayout;
    private final CalendarState mState;
    private final float mDistance;
    private float mDone;

    public CalendarAnimation(CalendarLayout calendarLayout, CalendarState state, float distance) {
        mCalendarLayout = calendarLayout;
        mState = state;
        mDistance = distance;
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float target = mDistance * interpolatedTime;
        float step = target - mDone;
        mDone = target;
        mCalendarLayout.onCalendarScroll(mState == CalendarState.OPEN ? step : -step);
    }

    @Override
    public void reset() {
        super.reset();
        mDone = 0;
    }
}
