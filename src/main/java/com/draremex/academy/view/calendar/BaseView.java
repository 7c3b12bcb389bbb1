package com.draremex.academy.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Common part of the month and week views of the live calendar: today, the default day of the
 * page (mDef*), the selected day (mSel*), the flagged days that carry lives, and the tap
 * handling. A subclass calls initAttrs, initPaint and initGestureDetector in its constructor and
 * sets the cell sizes in initSize.
 */
public class BaseView extends View {

    protected int mCurrYear;
    protected int mCurrMonth;
    protected int mCurrDay;

    protected int mDefYear;
    protected int mDefMonth;
    protected int mDefDay;

    protected int mSelYear;
    protected int mSelMonth;
    protected int mSelDay;

    protected int mColumnSize;
    protected int mRowSize;
    protected int mSelectCircleSize;
    protected int mTextSize;

    protected int mSelectCircleColor;
    protected int mSelectTextColor;
    protected int mFlagTextColor;
    protected int mNormalTextColor;

    protected Paint mPaint;
    protected GestureDetector mGestureDetector;

    protected List<CalendarData> mFlagDatas = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        initToday();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initToday();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initToday();
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Colours and text size are fixed; the typed array may be null.
     */
    protected void initAttrs(TypedArray typedArray) {
        mSelectCircleColor = Color.parseColor("#4285F4");
        mSelectTextColor = Color.WHITE;
        mFlagTextColor = Color.parseColor("#333333");
        mNormalTextColor = Color.parseColor("#BBBBBB");
        mTextSize = 14;
    }

    protected void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize * getResources().getDisplayMetrics().scaledDensity);
    }

    protected void initGestureDetector() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                doClickAction((int) e.getX(), (int) e.getY());
                return true;
            }
        });
    }

    protected void initSize() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector != null ? mGestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * A tap at x/y of the view.
     */
    protected void doClickAction(int x, int y) {
    }

    /**
     * Days that carry lives; kept by reference and drawn at once.
     */
    public void setMonthFlagDatas(List<CalendarData> datas) {
        mFlagDatas = datas;
        invalidate();
    }

    protected boolean isFlagDay(int year, int month, int day) {
        return mFlagDatas != null && mFlagDatas.contains(new CalendarData(year, month, day));
    }

    public void setDefYearMonth(int year, int month, int day) {
        mDefYear = year;
        mDefMonth = month;
        mDefDay = day;
    }

    /**
     * Selects the day; it also becomes the page's default day.
     */
    public void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        setDefYearMonth(year, month, day);
    }

    /**
     * A day of this page was tapped or chosen.
     *
     * @param isClick   false when a page change only moves the default day
     * @param isImitate the app chooses the day itself, so it is selected whether or not it carries
     *                  lives
     * @return whether the day carries lives
     */
    public boolean clickThisMonthOrWeek(boolean isClick, boolean isImitate, int year, int month, int day) {
        boolean valid = isFlagDay(year, month, day);
        if (isClick && (valid || isImitate)) {
            setSelectYearMonth(year, month, day);
        } else {
            setDefYearMonth(year, month, day);
        }
        invalidate();
        return valid;
    }

    public int getDefYear() {
        return mDefYear;
    }

    public int getDefMonth() {
        return mDefMonth;
    }

    public int getDefDay() {
        return mDefDay;
    }
}
