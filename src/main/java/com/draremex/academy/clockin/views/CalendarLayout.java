package com.draremex.academy.clockin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.calendar.month.MonthCalendarView;
import com.draremex.academy.clockin.calendar.week.WeekCalendarView;

/**
 * Holds the clock-in month and week calendars (month_calendar, week_calendar and layout_content)
 * and hands their joint logic to a MyClockInHelper. The calendar state in
 * clockin.calendar.SharedSession must be set before this layout is inflated.
 */
public class CalendarLayout extends LinearLayout {

    private final MyClockInHelper mMyClockInHelper;
    private boolean mBound;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mMyClockInHelper = new MyClockInHelper(context);
        mMyClockInHelper.initAttrs(context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout));
    }

    /**
     * Joins the calendars on first use, once the whole screen is inflated; they are looked up from
     * the root, so they may sit inside or beside this layout.
     */
    public MyClockInHelper getMyClockInHelper() {
        if (!mBound) {
            mBound = true;
            View root = getRootView();
            mMyClockInHelper.initDate();
            mMyClockInHelper.setBindView((MonthCalendarView) root.findViewById(R.id.month_calendar),
                    (WeekCalendarView) root.findViewById(R.id.week_calendar), (LinearLayout) root.findViewById(R.id.layout_content));
        }
        return mMyClockInHelper;
    }
}
