/*
 * Draws one month as a fixed grid of 5 rows by 7 columns and maps taps on it to dates. Each onDraw
 * recomputes cell sizes from the view's size, resets mDaysText and fills it while drawing. Row 0
 * holds the previous month's trailing days, then come the month's own days, and row 4 ends with
 * the next month's leading days. Days that would need a sixth row wrap into the start of row 0.
 * doClickAction reads the grid as last drawn to tell which month a tap hit and passes the date to
 * the OnMonthClickListener. Days for which getFlagDataByYMD returns a bean get a circle coloured
 * by its status.
 */
package com.draremex.academy.clockin.calendar.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.calendar.BaseView;
import com.draremex.academy.clockin.calendar.CalendarUtils;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.utils.Ln;

import java.lang.reflect.Array;

public class MonthView extends BaseView {

    /*
     * 存文本日期
     */
    protected int[][] mDaysText;

    protected OnMonthClickListener mDateClickListener;

    public MonthView(Context context, int year, int month) {
        this(context, null, year, month);
    }

    public MonthView(Context context, TypedArray typedArray, int year, int month) {
        this(context, typedArray, null, year, month);
    }

    public MonthView(Context context, TypedArray typedArray,
                     AttributeSet attrs, int year, int month) {
        this(context, typedArray, attrs, 0, year, month);
    }

    public MonthView(Context context, TypedArray typedArray,
                     AttributeSet attrs, int defStyleAttr, int year, int month) {
        super(context, attrs, defStyleAttr);
        initAttrs(typedArray);
        initPaint();
        initMonth(year, month);
        initGestureDetector();
    }

    /**
     * Today's date is kept to label today's cell, and the page's default date is given day 1 of
     * the requested month.
     */
    private void initMonth(int year, int month) {
        SharedSession sharedSession = SharedSession.getInstance();
        ClockInCalendarBean todayCalendar = sharedSession.getTodayCalendar();
        mToadyYear = todayCalendar.getYear();
        mToadyMonth = todayCalendar.getMonth();
        mToadyDay = todayCalendar.getDayA();
        setDefYearMonth(year, month, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes and grid are rebuilt on every draw, so size changes are picked up and taps are
        // resolved against the latest layout.
        initSize();
        clearData();

        drawLastMonth(canvas);
        drawThisMonth(canvas);
        drawNextMonth(canvas);
    }

    @Override
    protected void initSize() {
        // Example: a 700 by 500 view gives columns of 100, rows of 100 and a circle radius of 33.
        // Integer division drops the remainder.
        mColumnSize = getWidth() / 7;
        mRowSize = getHeight() / 5;
        mCircleSize = mRowSize / 3;
        super.initSize();
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Same as new int[5][7] with every cell zero.
        int[] ints = new int[]{5, 7};
        mDaysText = ((int[][]) Array.newInstance(Integer.TYPE, ints));
    }

    /**
     * Number of current-month days pushed past 35 cells into row 0. Example: a 31-day month with
     * weekNumber 7 gives 6 + 31 - 35 = 2, so days 30 and 31 take row 0, columns 0 and 1.
     */
    private int getWrappedDays() {
        return Math.max(0, CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth) - 1
                + CalendarUtils.getMonthDays(mDefYear, mDefMonth) - 35);
    }

    /**
     * 绘制上个月的日期
     */
    private void drawLastMonth(Canvas canvas) {
        int lastMonth;
        int lastYear;
        if (mDefMonth == 1) {
            lastYear = mDefYear - 1;
            lastMonth = 12;
        } else {
            lastYear = mDefYear;
            lastMonth = mDefMonth - 1;
        }
        int lastMonthDays = CalendarUtils.getMonthDays(lastYear, lastMonth);
        int weekNumber = CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth);
        Ln.e("drawLastMonth weekNumber = " + weekNumber);
        Ln.e("drawLastMonth mDefYear = " + mDefYear + " mDefMonth = " + mDefMonth);
        Ln.e("drawLastMonth lastYear = " + lastYear + " lastMonth = " + lastMonth);
        Ln.e("drawLastMonth monthDays = " + lastMonthDays);

        // weekNumber is the 1-based column of the 1st, so weekNumber-1 leading cells belong to the
        // previous month, less any wrapped current-month days. Example: weekNumber 4 with a 30-day
        // previous month gives 28, 29, 30.
        for (int i = getWrappedDays(); i < weekNumber - 1; i++) {
            mDaysText[0][i] = lastMonthDays - weekNumber + i + 2;
            int day = mDaysText[0][i];
            int left = mColumnSize * i;
            int top = 0 * mRowSize;
            int right = left + mColumnSize;
            int bottom = top + mRowSize;

            ClockInCalendarBean flagDataByYMD = getFlagDataByYMD(lastYear, lastMonth, day);
            // A flagged day gets a circle in mSelectCircleColor for status 1 and in
            // mNormalCircleColor otherwise, and its number is then drawn in mNormalTextColor. An
            // unflagged number is drawn in mNormalCircleColor.
            if (flagDataByYMD != null) {
                if (flagDataByYMD.getStatus() == 1) {
                    mPaint.setColor(mSelectCircleColor);
                } else {
                    mPaint.setColor(mNormalCircleColor);
                }
                // The circle is centred in the cell and raised by half its radius. The text below
                // is raised by the same amount, so it stays centred on the circle.
                float x = (left + right) / 2.0f;
                float y = (top + bottom) / 2.0f
                        - mCircleSize / 2.0f;
                canvas.drawCircle(x, y, mCircleSize, mPaint);
                mPaint.setColor(mNormalTextColor);
            } else {
                mPaint.setColor(mNormalCircleColor);
            }

            String dayString = String.valueOf(day);
            float textLength = mPaint.measureText(dayString);

            // The measured width centres the text in its column, and ascent plus descent centres
            // the baseline vertically in row 0.
            int startX = (int) (i * mColumnSize
                    + (mColumnSize - textLength) / 2);
            float startY = (int) (mRowSize / 2 - (mPaint.ascent() + mPaint.descent())
                    / 2) - mCircleSize / 2.0f;
            canvas.drawText(dayString, startX, startY, mPaint);
        }

    }

    /**
     * 绘制当前月的日期
     */
    private void drawThisMonth(Canvas canvas) {
        int nowMonthDays = CalendarUtils.getMonthDays(mDefYear, mDefMonth);
        int weekNumber = CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth);

        for (int i = 0; i < nowMonthDays; i ++) {
            // Day i+1 sits at flat index i + weekNumber - 1. Example: with weekNumber 3, day 1
            // lands in row 0, column 2, and day 6 (index 7) lands in row 1, column 0.
            int column = (i + weekNumber - 1) % 7;
            int row = (i + weekNumber - 1) / 7;
            // Days that would fall into a sixth row wrap round into the first cells of row 0.
            if (row == 5) {
                row = 0;
            }
            mDaysText[row][column] = i + 1;

            int day = mDaysText[row][column];
            String dayString = String.valueOf(day);
            int left = mColumnSize * column;
            int top = mRowSize * row;
            int right = left + mColumnSize;
            int bottom = top + mRowSize;

            // 选中的日期下方绘制圆点
            if (mSelDay == day && mSelMonth == mDefMonth && mSelYear == mDefYear) {
                mPaint.setColor(mPointColor);
                float x = (left + right) / 2.0f;
                float y = (top + bottom) / 2.0f
                        - mCircleSize / 2.0f + mCircleSize + 16;
                canvas.drawCircle(x, y, mPointSize, mPaint);
            }

            ClockInCalendarBean flagDataByYMD = getFlagDataByYMD(mDefYear, mDefMonth, day);
            if (flagDataByYMD != null) {
                if (flagDataByYMD.getStatus() == 1) {
                    mPaint.setColor(mSelectCircleColor);
                } else {
                    mPaint.setColor(mNormalCircleColor);
                }
                float x = (left + right) / 2.0f;
                float y = (top + bottom) / 2.0f
                        - mCircleSize / 2.0f;
                canvas.drawCircle(x, y, mCircleSize, mPaint);
                mPaint.setColor(mNormalTextColor);
            } else {
                mPaint.setColor(mNormalCircleColor);
            }
            // Only the drawn label changes. mDaysText still holds the number, so a tap on today
            // resolves like any other day.
            if (mToadyDay == day && mToadyMonth == mDefMonth && mToadyYear == mDefYear) {
                dayString = "今";
            }

            float textLength = mPaint.measureText(dayString);
            int startX = (int) (column * mColumnSize
                    + (mColumnSize - textLength) / 2);

            float startY = (int) (row * mRowSize + mRowSize / 2 - (mPaint.ascent() + mPaint.descent())
                    / 2) - mCircleSize / 2.0f;
            canvas.drawText(dayString, startX, startY, mPaint);
        }

    }

    /**
     * 绘制下个月的日期
     */
    private void drawNextMonth(Canvas canvas) {
        int nowMonthDays = CalendarUtils.getMonthDays(mDefYear, mDefMonth);
        int weekNumber = CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth);
        int maxCol = 7;
        int maxRow = 5;
        // Cells left after the leading days and the month itself. With weekNumber from 1 to 7 and
        // at least 28 days this is at most 7. It is zero or below when days wrap, and then the
        // loop does not run.
        int nextMonthDays = maxRow * maxCol - nowMonthDays - weekNumber + 1;

        int nextMonth;
        int nextYear;
        if (mDefMonth == 12) {
            nextMonth = 1;
            nextYear = mDefYear + 1;
        } else {
            nextMonth = mDefMonth + 1;
            nextYear = mDefYear;
        }
        Ln.e("drawThisMonth nextYear = " + nextYear + " nextMonth = " + nextMonth);

        for (int i = 0; i < nextMonthDays; i ++) {
            // The flat index continues after the month's last day. Since the count is at most 7,
            // the row is always 4. Example: a 30-day month with weekNumber 1 gives 5 days, placed
            // in row 4, columns 2 to 6.
            int column = (i + weekNumber - 1 + nowMonthDays) % 7;
            int row = 4 - (nextMonthDays - i - 1) / 7;

            mDaysText[row][column] = i + 1;

            int day = mDaysText[row][column];
            String dayString = String.valueOf(day);
            int left = mColumnSize * column;
            int top = mRowSize * row;
            int right = left + mColumnSize;
            int bottom = top + mRowSize;

            ClockInCalendarBean flagDataByYMD = getFlagDataByYMD(nextYear, nextMonth, day);
            if (flagDataByYMD != null) {
                if (flagDataByYMD.getStatus() == 1) {
                    mPaint.setColor(mSelectCircleColor);
                } else {
                    mPaint.setColor(mNormalCircleColor);
                }
                float x = (left + right) / 2.0f;
                float y = (top + bottom) / 2.0f
                        - mCircleSize / 2.0f;
                canvas.drawCircle(x, y, mCircleSize, mPaint);
                mPaint.setColor(mNormalTextColor);
            } else {
                mPaint.setColor(mNormalCircleColor);
            }

            float textLength = mPaint.measureText(dayString);
            int startX = (int) (column * mColumnSize +
                    (mColumnSize - textLength) / 2);

            float startY = (int) (row * mRowSize + mRowSize / 2 - (mPaint.ascent() + mPaint.descent())
                    / 2) - mCircleSize / 2.0f;
            canvas.drawText(dayString, startX, startY, mPaint);
        }

    }

    @Override
    protected void doClickAction(int x, int y) {
        Ln.e("doClickAction");
        // The sizes are zero until initSize runs, so this check avoids dividing by zero. Taps
        // below the view are ignored.
        if (y > getHeight() || mRowSize == 0 || mColumnSize == 0) {
            return;
        }

        int row = y / mRowSize;
        int col = x / mColumnSize;
        // Clamping covers the pixels left over by integer division. Example: at width 1003 a
        // column is 143 wide, so x 1002 gives column 7, which becomes 6.
        row = Math.min(row, 4);
        col = Math.min(col, 6);

        int year = mDefYear;
        int month = mDefMonth;
        if (row == 0) {
            // Current-month days in row 0 are at most 7, or sit in the wrapped cells. Previous-month
            // days there are at least 23, since a 28-day month with weekNumber 7 starts at 28-7+2.
            if (mDaysText[row][col] >= 23 && col >= getWrappedDays()) {
                int lastMonth;
                int lastYear;
                if (mDefMonth == 1) {
                    lastYear = mDefYear - 1;
                    lastMonth = 12;
                } else {
                    lastYear = mDefYear;
                    lastMonth = mDefMonth - 1;
                }
                if (mDateClickListener != null) {
                    mDateClickListener.onClickLastMonth(true, lastYear, lastMonth, mDaysText[row][col]);
                }
            } else {
                clickThisMonth(true, false, year, month, mDaysText[row][col]);
            }
        } else {
            int nextMonthDays = 5 * 7 - CalendarUtils.getMonthDays(mDefYear, mDefMonth) -
                    CalendarUtils.getFirstDayWeek(mDefYear, mDefMonth) + 1;
            // Row 4 can also hold current-month days, each at least 23 (flat index 28, minus up to
            // six leading cells, plus one). That is above nextMonthDays, which is at most 7.
            // Example: a 30-day month with weekNumber 1 holds 29, 30 and 1 to 5 in row 4, and
            // tapping 29 stays in this month.
            if (mDaysText[row][col] <= nextMonthDays && row >= 4) {
                int nextMonth;
                int nextYear;
                if (mDefMonth == 12) {
                    nextYear = mDefYear + 1;
                    nextMonth = 1;
                } else {
                    nextYear = mDefYear;
                    nextMonth = mDefMonth + 1;
                }
                if (mDateClickListener != null) {
                    mDateClickListener.onClickNextMonth(true, nextYear, nextMonth, mDaysText[row][col]);
                }
            } else {
                clickThisMonth(true, false, year, month, mDaysText[row][col]);
            }
        }
    }

    /**
     * Runs for real taps (isClick true) and for the pager's page-selection replay (false). The
     * result of clickThisMonthOrWeek is forwarded as isSelected.
     */
    public void clickThisMonth(boolean isClick, boolean isWeek, int year, int month, int day) {
        boolean onClickThisMonthOrWeek = clickThisMonthOrWeek(isClick, isWeek, year, month, day);
        if (mDateClickListener != null) {
            mDateClickListener.onClickThisMonth(isClick, onClickThisMonthOrWeek, isWeek, year, month, day);
        }
    }

    public void setOnDateClickListener(OnMonthClickListener dateClickListener) {
        this.mDateClickListener = dateClickListener;
    }

}
