/*
 * Draws one month as a seven-column grid whose row height is the week_calendar_height dimension
 * and whose column width is a seventh of the view width. Each day shows its number, or a marker on
 * today, over a circle when it is the selected day, and in the flag colour when isFlagDay matches.
 * doClickAction maps a tap back to a day and hands it to BaseView's clickThisMonthOrWeek, then to
 * the OnMonthClickListener. The year, month, day and colour fields come from BaseView.
 */
package com.draremex.academy.view.calendar.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;

import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.view.calendar.BaseView;
import com.draremex.academy.view.calendar.CalendarUtils;

/**
 * Grid of one month, a row per week (Sunday first) of the row height the week calendar uses. Only
 * the days of the month are drawn and can be tapped.
 */
public class MonthView extends BaseView {

    private OnMonthClickListener mDateClickListener;

    public MonthView(Context context, TypedArray typedArray, int year, int month) {
        super(context);
        initAttrs(typedArray);
        initPaint();
        initGestureDetector();
        // The row height is fixed here, so taps and drawing can use it before the first layout.
        mRowSize = getResources().getDimensionPixelSize(R.dimen.week_calendar_height);
        // Only the page of the current month selects today; every other page just sets day 1 as
        // its default.
        if (year == mCurrYear && month == mCurrMonth) {
            setSelectYearMonth(year, month, mCurrDay);
        } else {
            setDefYearMonth(year, month, 1);
        }
    }

    @Override
    protected void initSize() {
        // Integer division: a width of 1080 gives 154 px columns and leaves 2 px unused on the
        // right.
        mColumnSize = getWidth() / 7;
        // The radius is half the row height, so the circle's diameter equals the row height.
        mSelectCircleSize = mRowSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw because the width is known only after layout and can change.
        initSize();
        int days = CalendarUtils.getMonthDays(mDefYear, mDefMonth);
        // firstColumn is the column of day 1. If getFirstDayWeek returns 4, then day 1 sits in
        // column 3, and day 5 has cell 7, which is row 1, column 0.
        int firstColumn = CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth) - 1;
        for (int day = 1; day <= days; day++) {
            int cell = firstColumn + day - 1;
            int column = cell % 7;
            int row = cell / 7;
            float centerX = mColumnSize * column + mColumnSize / 2f;
            float centerY = mRowSize * row + mRowSize / 2f;
            // The circle appears only when this page's month and year are also the selected ones.
            boolean selected = day == mSelDay && mDefMonth == mSelMonth && mDefYear == mSelYear;
            if (selected) {
                mPaint.setColor(mSelectCircleColor);
                canvas.drawCircle(centerX, centerY, mSelectCircleSize, mPaint);
                mPaint.setColor(mSelectTextColor);
            } else if (isFlagDay(mDefYear, mDefMonth, day)) {
                mPaint.setColor(mFlagTextColor);
            } else {
                mPaint.setColor(mNormalTextColor);
            }
            String text = (mDefYear == mCurrYear && mDefMonth == mCurrMonth && day == mCurrDay) ? "今" : String.valueOf(day);
            float x = centerX - mPaint.measureText(text) / 2f;
            // ascent() is negative, so the baseline moves down by half the text height and the
            // glyphs centre on centerY.
            float y = centerY - (mPaint.ascent() + mPaint.descent()) / 2f;
            canvas.drawText(text, x, y, mPaint);
        }
    }

    @Override
    protected void doClickAction(int x, int y) {
        // Before the first draw mColumnSize is 0, and this check keeps the divisions below from
        // dividing by zero.
        if (mColumnSize == 0 || mRowSize == 0 || x < 0 || y < 0) {
            return;
        }
        // Taps in the unused pixels right of column 6 still count as column 6.
        int column = Math.min(x / mColumnSize, 6);
        int row = y / mRowSize;
        // This inverts the cell formula in onDraw. With firstColumn 3, a tap in row 1, column 0
        // gives 7 + 0 - 3 + 1 = day 5.
        int day = row * 7 + column - (CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth) - 1) + 1;
        // Blank cells before day 1 or after the last day are ignored.
        if (day < 1 || day > CalendarUtils.getMonthDays(mDefYear, mDefMonth)) {
            return;
        }
        clickThisMonth(true, false, mDefYear, mDefMonth, day);
        // Records this page in SharedSession as the month view that was tapped.
        SharedSession.getInstance().setClickMonthView(this);
    }

    /**
     * Selects the day (a tap, or the app choosing it) or only moves the default day of the page.
     */
    public void clickThisMonth(boolean isClick, boolean isImitate, int year, int month, int day) {
        boolean valid = clickThisMonthOrWeek(isClick, isImitate, year, month, day);
        if (mDateClickListener != null) {
            mDateClickListener.onClickThisMonth(isClick, valid, isImitate, year, month, day);
        }
    }

    /**
     * Row (from 0) of the page's default day.
     */
    public int getWeekRow() {
        return CalendarUtils.getWeekRow(mDefYear, mDefMonth, mDefDay);
    }

    public void setOnDateClickListener(OnMonthClickListener listener) {
        mDateClickListener = listener;
    }
}
