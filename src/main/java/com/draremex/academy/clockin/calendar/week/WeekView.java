/*
 * Draws one week as a row of seven day cells and turns taps into date selections. It is built with
 * the week's first date, records today from SharedSession, and makes that first date its default
 * date. Each draw recomputes cell sizes from the current width and height, then paints per day a
 * selection dot, a flag circle coloured by status, and the day number or a today label. A tap
 * picks a column, runs the inherited clickThisMonthOrWeek, and forwards the date and its result to
 * the OnWeekClickListener, which is the owning WeekCalendarView.
 */
package com.draremex.academy.clockin.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.calendar.BaseView;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.utils.Ln;

import unnamed.CalendarDay;

public class WeekView extends BaseView {
    private OnWeekClickListener mOnWeekClickListener;

    /**  一周的起始日期    */
    private CalendarDay mStartDate;

    public WeekView(Context context, CalendarDay startDate) {
        this(context, null , startDate);
    }

    public WeekView(Context context, TypedArray array, CalendarDay startDate) {
        this(context, array,null,startDate);
    }

    public WeekView(Context context, TypedArray array, AttributeSet attrs, CalendarDay startDate) {
        this(context, array,attrs, 0,startDate);
    }

    public WeekView(Context context, TypedArray array, AttributeSet attrs, int defStyleAttr, CalendarDay startDate) {
        // initWeek runs after initAttrs and initPaint, and the gesture detector is set up last,
        // once the start date it needs for taps is set.
        super(context, attrs, defStyleAttr);
        initAttrs(array);
        initPaint();
        initWeek(startDate);
        initGestureDetector();
    }

    private void initWeek(CalendarDay date) {
        mStartDate = date;
        ClockInCalendarBean todayCalendar = SharedSession.getInstance().getTodayCalendar();
        mToadyYear = todayCalendar.getYear();
        mToadyMonth = todayCalendar.getMonth();
        mToadyDay = todayCalendar.getDayA();
        // The week's first day becomes the default date that WeekCalendarView re-selects when this
        // page is selected.
        setDefYearMonth(mStartDate.getYear(), mStartDate.getMonth(), mStartDate.getDay());
    }

    @Override protected void onDraw(Canvas canvas) {
        // Sizes are recomputed on every draw, so they follow the actual measured size; before the
        // first draw mColumnSize may still be 0.
        initSize();
        drawThisWeek(canvas);
    }

    @Override protected void initSize() {
        // Example: a 700 by 150 view gives 100 pixel columns and a circle size of 50.
        mColumnSize = getWidth() / 7;
        mRowSize = getHeight();
        mCircleSize = mRowSize / 3;
        super.initSize();
    }

    private void drawThisWeek(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            CalendarDay calendarDay = mStartDate.addDays(i);
            int day = calendarDay.getDay();
            int month = calendarDay.getMonth();

            String dayString = String.valueOf(day);

            int startX = i * mColumnSize;
            int stopX = startX + mColumnSize;
            if (mSelDay == day && mSelMonth == month && mSelYear == calendarDay.getYear()) {
                mPaint.setColor(mPointColor);
                // The dot sits under the flag circle, one circle size plus 16 pixels below the
                // circle's centre height.
                canvas.drawCircle((startX + stopX) / 2.0f,
                        mRowSize / 2.0f - mCircleSize / 2.0f + mCircleSize + 16.0f,
                        mPointSize, mPaint);
            }
            ClockInCalendarBean clockInCalendarBean = getFlagDataByYMD(calendarDay.getYear(), calendarDay.getMonth(), day);
            if (clockInCalendarBean != null) {
                // Status 1 uses the select circle colour; every other status uses the normal
                // circle colour.
                if (clockInCalendarBean.getStatus() == 1) {
                    mPaint.setColor(mSelectCircleColor);
                } else {
                    mPaint.setColor(mNormalCircleColor);
                }
                canvas.drawCircle((startX + stopX) / 2.0f, mRowSize / 2.0f - mCircleSize / 2.0f, mCircleSize,
                        mPaint);
                mPaint.setColor(mNormalTextColor);
            } else {
                // Without a flag entry the text is drawn in the normal circle colour; with one, in
                // the normal text colour over the circle.
                mPaint.setColor(mNormalCircleColor);
            }

            if (calendarDay.getYear() == mToadyYear && month == mToadyMonth && day == mToadyDay) {
                // A fixed label replaces today's number; the x position below is measured from
                // this label, so it stays centred.
                dayString = "今";
            }

            float x = mColumnSize * i + (mColumnSize - mPaint.measureText(dayString)) / 2.0F;
            // Centres the text on the same height as the flag circle, half a circle size above the
            // row's midline.
            int y = (int) (mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2.0F) - mCircleSize / 2;
            canvas.drawText(dayString, (int) x, y, mPaint);
        }
    }

    @Override
    protected void doClickAction(int x, int y) {
        Ln.e("doClickAction");
        // The zero check keeps the division safe when a tap arrives before the first draw has set
        // column sizes.
        if (y <= getHeight() && mColumnSize != 0) {
            int column = x / mColumnSize;
            // Integer division can yield 7 when the width is not a multiple of 7, e.g. width 705
            // gives 100 pixel columns and x 702 gives 7; clamping keeps it on the last day.
            column = Math.min(column, 6);
            CalendarDay calendarDay = mStartDate.addDays(column);
            clickThisWeek(true, false, calendarDay.getYear(), calendarDay.getMonth(),
                    calendarDay.getDay());
        }
    }

    public void clickThisWeek(boolean isClick, boolean isScroll, int year, int month, int day) {
        // The inherited result is passed on as the listener's isChecked flag.
        boolean isThisMonthOrWeek = clickThisMonthOrWeek(isClick, isScroll, year, month, day);
        if (mOnWeekClickListener != null) {
            mOnWeekClickListener.onClickDate(isClick, isThisMonthOrWeek, isScroll, year, month, day);
        }
    }

    public void setOnWeekClickListener(OnWeekClickListener onWeekClickListener) {
        mOnWeekClickListener = onWeekClickListener;
    }

    public CalendarDay getStartDate() {
        return mStartDate;
    }

    public CalendarDay getEndDate() {
        // The last of the seven days drawn in this view.
        return mStartDate.addDays(6);
    }

}
