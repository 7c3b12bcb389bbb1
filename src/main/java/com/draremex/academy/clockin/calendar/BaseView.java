/*
 * Provides the shared base of a seven-column calendar grid view: it holds the default, selected
 * and today dates, the colours and sizes, and the list of days that carry clock-in data. initAttrs
 * must run before initPaint, which turns mTextSize into pixels. initPaint must run before
 * measuring, because onMeasure reads mDisplayMetrics. initGestureDetector must run before the
 * first touch. A tap goes from onTouchEvent through the GestureDetector into doClickAction, which
 * subclasses override to map the point to a day. clickThisMonthOrWeek checks a clicked day against
 * the flag list and today before storing it in SharedSession and redrawing.
 */
package com.draremex.academy.clockin.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseView extends View {

    /**
     * 显示每月日历的行数
     */
    protected static final int NUM_ROWS = 5;

    /**
     * 显示每月日历的列数
     */
    protected static final int NUM_COLUMNS = 7;

    /**
     * 当前的年份
     */
    protected int mDefYear;

    /**
     * 当前的月
     */
    protected int mDefMonth;

    /**
     * 当前的日期
     */
    protected int mDefDay;

    /**
     * 选中时的年份
     */
    protected int mSelYear;

    /**
     * 选中时的月份
     */
    protected int mSelMonth;

    /**
     * 选中时的日期
     */
    protected int mSelDay;

    /**
     * 今天的年
     */
    protected int mToadyYear;

    /**
     * 今天的月
     */
    protected int mToadyMonth;

    /**
     * 今天的天
     */
    protected int mToadyDay;

    // 日期圆圈的大小
    protected int mCircleSize;

    // 每个圆点的大小
    protected int mPointSize;

    // 列的尺寸
    protected int mColumnSize;

    // 行的尺寸
    protected int mRowSize;

    // 日历文字的大小
    protected int mTextSize;

    protected Paint mPaint;

    protected DisplayMetrics mDisplayMetrics;

    // 选中的那个圆圈的颜色
    protected int mSelectCircleColor;

    // 普通圆圈的颜色
    protected int mNormalCircleColor;

    // 文字的颜色
    protected int mNormalTextColor;

    /**
     * Created by initGestureDetector and fed every touch event by onTouchEvent, so it must exist
     * before the view is touched.
     */
    protected GestureDetector mGestureDetector;

    /**
     * Days that have clock-in, completed-task or leave data. clickThisMonthOrWeek treats the first
     * and last entries as the earliest and latest selectable days, so the list is expected in
     * ascending date order.
     */
    protected List<ClockInCalendarBean> mFlagDatas = new ArrayList<>();

    protected int mPointColor;

    /**
     * 设置有数据(打卡了的数据,完成了任务,或者请假了)的那天的数据源
     * @param datas
     */
    public void setMonthFlagDatas(List<ClockInCalendarBean> datas) {
        // Keeps the caller's list object itself, so later changes to that list show up on the next
        // draw; invalidate redraws the marks at once.
        mFlagDatas = datas;
        invalidate();
    }

    /**
     * 初始化GestureDetector
     */
    protected void initGestureDetector() {
        mGestureDetector = new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent report the gesture as
                // handled, so the view keeps getting the events that lead to onSingleTapUp.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Coordinates are truncated to whole pixels before the subclass maps them to a
                // cell.
                doClickAction((int)e.getX(),(int)e.getY());
                return true;
            }
        });
    }

    /**
     * 初始化属性
     */
    protected void initAttrs(TypedArray typedArray) {
        // Fixed values are used; mTextSize is read as sp by initPaint, so this method has to run
        // before it.
        mNormalTextColor = Color.parseColor("#FFFFFF");
        mNormalCircleColor = Color.parseColor("#E4E6E9");
        mSelectCircleColor = Color.parseColor("#007AFF");
        mPointColor = Color.parseColor("#007AFF");
        mTextSize = 15;
        mCircleSize = 50;
        mPointSize = 8;
    }

    /**
     * 初始化Paint
     */
    protected void initPaint() {
        // Kept in a field because onMeasure converts its default dp sizes with the same metrics.
        mDisplayMetrics = getResources().getDisplayMetrics();
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 抗锯齿
        // scaledDensity turns the sp value into pixels that follow the user's font size setting,
        // e.g. 15 x 3.0 = 45 px.
        mPaint.setTextSize(mTextSize * mDisplayMetrics.scaledDensity); // 设置文字的大小
    }

    /**
     * 初始化当前选中的年月日
     */
    protected void initSize() {
        // If nothing is selected yet, the mSel fields keep their earlier values, which are 0 on a
        // new view.
        ClockInCalendarBean calendarBean = SharedSession.getInstance().getSelectCalendar();
        if(calendarBean != null) {
            mSelYear = calendarBean.getYear();
            mSelMonth = calendarBean.getMonth();
            mSelDay = calendarBean.getDayA();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取宽度测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 获取宽度测量大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 获取高度测量模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 获取高度测量大小
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 如果宽或高的测量模式为AT_MOST
        if (heightMode == MeasureSpec.AT_MOST ) {
            // Under AT_MOST, as with wrap_content, the view asks for a fixed 300dp by 200dp, e.g.
            // 900 by 600 px at density 3.0. EXACTLY and UNSPECIFIED keep the size from the spec.
            heightSize = (int) (200 * mDisplayMetrics.density); // 高200DP
        }
        if (widthMode == MeasureSpec.AT_MOST ) {
            widthSize = (int) (300 * mDisplayMetrics.density); // 宽300DP
        }
        // 最终设定当前控件的大小
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requires initGestureDetector to have run; taps are handled only through the detector
        // here, not through View's own click handling.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 设置默认的年月日
     * @param year 默认的年份
     * @param month 默认的月份
     * @param day 默认的天
     */
    public void setDefYearMonth(int year,int month,int day) {
        // Only stores the date; callers such as clickThisMonthOrWeek call invalidate themselves to
        // redraw.
        mDefYear = year;
        mDefMonth = month;
        mDefDay = day;
    }

    /**
     * 通过年月日获取有打卡,或者请假,或者完成目标的天数数据源
     */
    protected ClockInCalendarBean getFlagDataByYMD(int year,int month,int day) {
        // A linear scan returns the first entry that matches all three fields. It returns null
        // when no entry matches, e.g. for a day without any record.
        if(ListUtils.isNotEmpty(mFlagDatas)) {
            for(ClockInCalendarBean calendarBean : mFlagDatas) {
                if(calendarBean.getYear() == year && calendarBean.getMonth() == month && calendarBean.getDayA() == day)
                    return calendarBean;
            }
        }
        return null;
    }

    /**
     * 点击每天准备执行的动作
     * @param x x轴的位置
     * @param y y轴的位置
     */
    protected void doClickAction(int x,int y) {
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

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 点击某天时设置选中的日期
     * @param checkTime 点击的日期是否需要检查
     * @param year 点击的年份
     * @param month 点击的月份
     * @param day 点击的天
     * @return 需要检查且日期在数据范围内并且不晚于今天时返回true
     */
    public boolean clickThisMonthOrWeek(boolean checkTime, boolean isToday,int year,int month,int day) {
        // The range check runs only when asked for and when flag data exists. Otherwise the day
        // still becomes the default date and is redrawn, but false is returned and the shared
        // selection stays unchanged.
        if(checkTime && mFlagDatas != null && mFlagDatas.size() > 0) {
            ClockInCalendarBean calendarBean = new ClockInCalendarBean(year,month,day);
            ClockInCalendarBean startCalendar = mFlagDatas.get(0);
            ClockInCalendarBean endCalendar = mFlagDatas.get(mFlagDatas.size() - 1);
            SharedSession session = SharedSession.getInstance();
            ClockInCalendarBean todayCalendar = session.getTodayCalendar();
            // The day must lie between the first and last flag entries and not after today, as
            // judged by ClockInCalendarBean.compareTo. With flags from the 3rd to the 20th and
            // today the 15th, clicking the 10th selects it and returns true. Clicking the 18th
            // changes nothing and returns false.
            if(calendarBean.compareTo(startCalendar) >= 0 && calendarBean.compareTo(endCalendar) <= 0 && calendarBean.compareTo(todayCalendar) <= 0) {
                // Storing the choice in SharedSession lets views read it back through initSize.
                session.setSelectCalendar(calendarBean);
                setDefYearMonth(year, month, day);
                invalidate();
                return true;
            }
        }else {
            setDefYearMonth(year,month,day);
            invalidate();
        }
        return false;
    }
}
