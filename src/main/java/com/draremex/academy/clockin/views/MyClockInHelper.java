/*
 * Keeps a month calendar pager and a week calendar pager in step around one selected date (year,
 * month, day) and relays their events to an outer click listener. A tap on a date that isn't the
 * current selection, or lies outside the shown month, in one view moves the other view's pager by
 * the computed month or week distance and redraws its page with the new date. Calls must follow an
 * order: initAttrs reads the default view before setBindView shows one of the two pagers, and
 * initDate loads the selection from SharedSession before page offsets are computed against it.
 * changeState swaps which pager is visible, then realigns the week pager to the selection.
 */
package com.draremex.academy.clockin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.view.calendar.layout.CalendarState;
import com.draremex.academy.clockin.calendar.CalendarUtils;
import com.draremex.academy.view.calendar.OnCalendarClickListener;
import com.draremex.academy.view.calendar.OnCalendarOpenListener;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.clockin.calendar.month.MonthCalendarView;
import com.draremex.academy.clockin.calendar.month.MonthView;
import com.draremex.academy.clockin.calendar.week.WeekCalendarView;
import com.draremex.academy.clockin.calendar.week.WeekView;
import com.draremex.academy.utils.Ln;

import java.util.List;

import unnamed.CalendarDay;

/**
 * 封装在 CalendarLayout 中，处理一些逻辑
 */
public class MyClockInHelper {
    private final int ROW_COUNT = 4;
    private final int MAX_ROW_COUNT = 6;
    /**
     * Values of the default_view attribute: 0 shows the month calendar first, 1 the week calendar;
     * any other value leaves both visibilities as the layout set them and keeps the CLOSE state
     * from initAttrs.
     */
    private final int DEFAULT_MONTH = 0;
    private final int DEFAULT_WEEK = 1;

    /**
     * Codes passed to the outer listener's onPageChange(boolean, int): -1 when a pager is on its
     * first page, 1 on its last page, 0 anywhere in between.
     */
    private static final int CHANGE_MONTH_LEFT = -1;
    private static final int CHANGE_MONTH_CENTER = 0;
    private static final int CHANGE_MONTH_RIGHT = 1;

    private Context context;

    private int mRowSize;

    /**
     * 当前选中时间的年信息
     */
    private int mCurrentSelectYear;

    /**
     * 当前选中时间的月信息
     */
    private int mCurrentSelectMonth;

    /**
     * 当前选中时间的天信息
     */
    private int mCurrentSelectDay;

    /**
     * 当前选中时间月的第一天相对于开始日期的索引
     */
    private int mCurMonthFirstWeekIndex;

    /**
     * 当前选中时间月的最后一天相对于开始日期的索引
     */
    private int mCurMonthLatestWeekIndex;

    /**
     * 默认显示哪一个日历（默认显示周还是月）
     */
    private int mDefaultView;

    /**
     * CalendarLayout 的状态
     */
    private CalendarState mState;

    /**
     * Set only by setBindView; the click listeners and changeState use them without a null check,
     * so binding must happen before any click or state change.
     */
    private MonthCalendarView mMonthCalendarView;
    private WeekCalendarView mWeekCalendarView;
    private LinearLayout mLayoutContent;

    private OnCalendarClickListener mOnCalendarClickListener;
    private OnCalendarOpenListener mOnCalendarOpenListener;

    /**
     * Forwards every month-view event to the outer listener, then syncs the week pager only when
     * the tapped date is not the current selection or falls outside the shown month.
     */
    private OnCalendarClickListener mMonthCalendarClickListener = new OnCalendarClickListener() {

        @Override
        public void onClickDate(boolean isCurrent, boolean isOutside, boolean isToday, int year, int month, int day) {

            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickDate(isCurrent, isOutside, isToday, year, month, day);
            }

            if (!isCurrent || isOutside) {
                // The week listener is detached while the week pager moves and is reattached at
                // the end, so a callback raised by the week view in between cannot reach
                // mWeekCalendarClickListener and move the month pager again.
                mWeekCalendarView.setOnCalendarClickListener(null);

                // The distance is measured from the old selection, so it must be computed before
                // resetCurrentSelectDate overwrites the fields. If getWeeksAgo gives 2 and the
                // pager is on page 10, the week pager goes to page 12.
                int week = CalendarUtils.getWeeksAgo(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, year, month, day);
                resetCurrentSelectDate(year, month, day);
                // 跳转到选中日期所在的周
                int position = mWeekCalendarView.getCurrentItem() + week;
                // With week 0 the pager stays where it is, but resetWeekView still redraws that
                // page so the newly tapped day is marked.
                if (week != 0) {
                    mWeekCalendarView.setCurrentItem(position, false);
                }
                // 重置周视图的日期
                resetWeekView(isCurrent, position);

                mWeekCalendarView.setOnCalendarClickListener(mWeekCalendarClickListener);
            }
        }

        @Override
        public void onClickOut(int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            }
        }

        @Override
        public void onPageChange(int position, int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onPageChange(position, year, month, day);
                if (position == 0) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_LEFT);
                } else if (position == mMonthCalendarView.getAdapter().getCount() - 1) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_RIGHT);
                } else {
                    mOnCalendarClickListener.onPageChange(true, CHANGE_MONTH_CENTER);
                }
            }
        }

        @Override
        public void onPageChange(boolean success, int month) {

        }
    };

    /**
     * Mirror of the month listener: a tap on a new or outside date in the week view moves the
     * month pager to the tapped month.
     */
    private OnCalendarClickListener mWeekCalendarClickListener = new OnCalendarClickListener() {

        @Override
        public void onClickDate(boolean isCurrent, boolean isOutside, boolean isToday, int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickDate(isCurrent, isOutside, isToday, year, month, day);
            }

            if (!isCurrent || isOutside) {
                mMonthCalendarView.setOnCalendarClickListener(null);
                int monthPager;

                // Month distance from the old selection, read before the reset below. Going from
                // March to May gives 2, so the month pager advances two pages; within the same
                // month it stays put and only the page is redrawn.
                monthPager = CalendarUtils.getMonthsAgo(mCurrentSelectYear, mCurrentSelectMonth, year, month);
                resetCurrentSelectDate(year, month, day);

                // 跳转到选中日期所在的月
                if (monthPager != 0) {
                    int position = mMonthCalendarView.getCurrentItem() + monthPager;
                    mMonthCalendarView.setCurrentItem(position, false);
                }

                resetMonthView(isCurrent);
                mMonthCalendarView.setOnCalendarClickListener(mMonthCalendarClickListener);
            }
        }

        @Override
        public void onClickOut(int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            }
        }

        @Override
        public void onPageChange(int position, int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onPageChange(position, year, month, day);
                if (position == 0) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_LEFT);
                } else if (position == mWeekCalendarView.getAdapter().getCount() - 1) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_RIGHT);
                } else {
                    mOnCalendarClickListener.onPageChange(true, CHANGE_MONTH_CENTER);
                }
            }
        }

        @Override
        public void onPageChange(boolean success, int month) {

        }
    };

    /**
     * Only stores the context; it is used later in initAttrs to read the week row height from
     * resources.
     */
    public MyClockInHelper(Context context) {
        this.context = context;
    }

    /**
     * Recycles the TypedArray, so the caller must not read it afterwards. The state starts as
     * CLOSE and is replaced only if setBindView picks the month view.
     */
    public void initAttrs(TypedArray typedArray) {
        // 默认显示周
        mDefaultView = typedArray.getInt(R.styleable.CalendarLayout_default_view, DEFAULT_WEEK);

        typedArray.recycle();

        mState = CalendarState.CLOSE;
        mRowSize = context.getResources().getDimensionPixelSize(R.dimen.week_calendar_height);
        Ln.e("initAttrs mRowSize = " + mRowSize);
    }

    /**
     * Loads the selection from the SharedSession singleton. Each index is the weekday of the
     * month's first or last day minus the weekday of the session's start day; if the start falls
     * on weekday 2 and the 1st on weekday 5, the first index is 3.
     */
    public void initDate() {
        SharedSession session = SharedSession.getInstance();
        ClockInCalendarBean selectCalendar = session.getSelectCalendar();
        int year = selectCalendar.getYear();
        int month = selectCalendar.getMonth();
        resetCurrentSelectDate(year, month, selectCalendar.getDayA());

        // 算出开始日期的索引
        int calStartWeek = new CalendarDay(session.getStartCalendar().getDay()).getWeekDay();
        Ln.e("initDate calStartWeek = " + calStartWeek);

        // 算出当前月第一天和最后一天的索引
        ClockInCalendarBean bean = new ClockInCalendarBean(year, month, 1);
        mCurMonthFirstWeekIndex = new CalendarDay(bean.getTime(false)).getWeekDay() - calStartWeek;
        ClockInCalendarBean bean1 = new ClockInCalendarBean(year, month, CalendarUtils.getMonthDays(year, month));
        mCurMonthLatestWeekIndex = new CalendarDay(bean1.getTime(false)).getWeekDay() - calStartWeek;
        Ln.e("initDate mCurMonthFirstWeekIndex = " + mCurMonthFirstWeekIndex + " mCurMonthLatestWeekIndex = " + mCurMonthLatestWeekIndex);
    }

    /**
     * Moves the month pager to the month of (year, month), measured from the current selection,
     * which this method does not change. With the pager on page 5 of 12 (size 11), a target two
     * months ahead gives page 7 and reports (true, 2). Page 11 reports (false, 1) and still moves,
     * while page 12 or -1 returns without moving. Nothing moves when no outer listener is set.
     */
    public void initData(boolean success, boolean showMonthView, int year, int month, int day) {
        Ln.e("initData year = " + year + " month = " + month + " day = " + day);

        int monthPager = CalendarUtils.getMonthsAgo(mCurrentSelectYear, mCurrentSelectMonth, year, month);
        int position = mMonthCalendarView.getCurrentItem() + monthPager;
        Ln.e("initData monthDis = " + monthPager + " position = " + position);
        if (mOnCalendarClickListener != null) {
            int size = mMonthCalendarView.getAdapter().getCount() - 1;
            if (position > 0 && position < size) {
                mOnCalendarClickListener.onPageChange(true, monthPager);
            } else {
                if (position == 0) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_LEFT);
                } else if (position == size) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_RIGHT);
                }

                if (position < 0 || position > size) {
                    return;
                }
            }

            mMonthCalendarView.setCurrentItem(position);
        }
    }

    /**
     * Must be called after initAttrs, since the binding step reads mDefaultView to choose which
     * pager is visible.
     */
    public void setBindView(MonthCalendarView monthCalendarView, WeekCalendarView weekCalendarView, LinearLayout layoutContent) {
        // 把CalendarView（月视图）和 周视图联动起来
        this.mMonthCalendarView = monthCalendarView;
        this.mWeekCalendarView = weekCalendarView;
        this.mLayoutContent = layoutContent;
        bindingMonthAndWeekCalendar();
    }

    /**
     * 切换日历打开状态
     */
    public void setCalendarOpen(boolean anim) {
        changeState();
    }

    /**
     * 设置日历点击监听
     */
    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.mOnCalendarClickListener = listener;
    }

    /**
     * 设置日历打开监听
     */
    public void setOnCalendarOpenListener(OnCalendarOpenListener listener) {
        this.mOnCalendarOpenListener = listener;
    }


    /**
     * 获取当前选中的日期信息：年
     */
    public int getCurrentSelectYear() {
        return mCurrentSelectYear;
    }

    /**
     * 获取当前选中的日期信息：月
     */
    public int getCurrentSelectMonth() {
        return mCurrentSelectMonth;
    }

    /**
     * 获取当前选中的日期信息：天
     */
    public int getCurrentSelectDay() {
        return mCurrentSelectDay;
    }

    /**
     * 设置数据
     */
    public void setMonthFlagDatas(List<ClockInCalendarBean> monthFlagDatas) {
        if (mMonthCalendarView != null) {
            mMonthCalendarView.setMonthFlagDatas(monthFlagDatas);
        }

        if (mWeekCalendarView != null) {
            mWeekCalendarView.setMonthFlagDatas(monthFlagDatas);
        }

        updateUI();
    }

    /**
     * 更新界面
     */
    public void updateUI() {
        if (mMonthCalendarView != null) {
            mMonthCalendarView.refreshMonthAdapter();
        }
        if (mWeekCalendarView != null) {
            mWeekCalendarView.refreshWeekAdapter();
        }
    }

    /**
     * 把CalendarView（月视图）和 周视图联动起来
     */
    private void bindingMonthAndWeekCalendar() {
        // Attaches the two internal listeners and shows exactly one pager, setting mState to
        // match: OPEN for the month view, CLOSE for the week view.
        mMonthCalendarView.setOnCalendarClickListener(mMonthCalendarClickListener);
        mWeekCalendarView.setOnCalendarClickListener(mWeekCalendarClickListener);

        // 默认显示月信息
        if (mDefaultView == DEFAULT_MONTH) {
            mMonthCalendarView.setVisibility(View.VISIBLE);
            mWeekCalendarView.setVisibility(View.GONE);
            mState = CalendarState.OPEN;
        } else if (mDefaultView == DEFAULT_WEEK) {
            // 默认显示周信息
            mMonthCalendarView.setVisibility(View.GONE);
            mWeekCalendarView.setVisibility(View.VISIBLE);
            mState = CalendarState.CLOSE;
        }
    }


    /**
     * 重置当前选中的日期
     */
    private void resetCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
    }

    /**
     * 重置月视图的日期
     */
    private void resetMonthView(boolean success) {

        MonthView monthView = mMonthCalendarView.getCurrentMonthView();
        if (monthView != null) {
            monthView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            // 刷新当前页的日历
            monthView.invalidate();
        }
    }

    /**
     * 重置周视图的日期
     */
    private void resetWeekView(boolean success, int position) {
        if (mWeekCalendarView == null || mWeekCalendarView.getWeekAdapter() == null) {
            return;
        }

        WeekView weekView = mWeekCalendarView.getCurrentWeekView();
        if (weekView != null) {
            weekView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            // 刷新当前页的日历
            weekView.invalidate();
        } else {
            WeekView weekView1 = mWeekCalendarView.getWeekAdapter().instanceWeekView(position);
            if (weekView1 != null) {
                weekView1.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                // 刷新当前页的日历
                weekView1.invalidate();
                mWeekCalendarView.setCurrentItem(position);
            }
        }
    }

    /**
     * 检查周日历
     */
    private void checkWeekCalendar() {

        WeekView weekView = mWeekCalendarView.getCurrentWeekView();
        if (weekView == null) {
            return;
        }


        int week = 0;
        CalendarDay selectStartDay;
        CalendarDay selectEndDay;
        CalendarDay startDate = weekView.getStartDate();
        CalendarDay endDate = weekView.getEndDate();


        Ln.e("checkWeekCalendar mCurrentSelectYear = " + mCurrentSelectYear + " mCurrentSelectMonth = " + mCurrentSelectMonth + " mCurrentSelectDay " + mCurrentSelectDay);

        // Out-of-range day or month values are forced to 1 so that building the CalendarDay below
        // does not fail on them.
        if (mCurrentSelectDay <= 0 || mCurrentSelectDay > 31) {
            mCurrentSelectDay = 1;
        }

        if (mCurrentSelectMonth <= 0 || mCurrentSelectMonth > 12) {
            mCurrentSelectMonth = 1;
        }

        // 计算选中日期与当前周相差的周数
        try {
            selectEndDay = new CalendarDay(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, 23, 59, 59);
            // The selection's end-of-day (23:59:59) is compared with the week start, so a selected
            // day equal to the start day counts as inside the page.
            while (selectEndDay.getTimeInMillis() < startDate.getTimeInMillis()) {
                week--;
                startDate = startDate.plusDays(-7);
            }

            selectStartDay = new CalendarDay(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, 0, 0, 0);
            // The forward search runs only when the backward loop made no step, since a selection
            // cannot be both before and after the page.
            if (week == 0) {
                while (selectStartDay.getTimeInMillis() > endDate.getTimeInMillis()) {
                    week++;
                    endDate = endDate.plusDays(7);
                }
            }
        } catch (Exception e) {

        }

        if (week != 0) {
            // 目标周的位置
            int position = mWeekCalendarView.getCurrentItem() + week;
            Ln.e("checkWeekCalendar getCurrentItem = " + mWeekCalendarView.getCurrentItem());
            Ln.e("checkWeekCalendar week = " + week);
            Ln.e("checkWeekCalendar position = " + position);

            // Uses the pager's cached view for the target position when one exists; otherwise a
            // new one is created through the adapter so the date can still be set before the jump.
            WeekView mTempWeekView = (WeekView) mWeekCalendarView.getWeekViews().get(position);
            if (mTempWeekView != null) {
                // 更新界面之前先重新设置新的日期
                mTempWeekView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                // 刷新当前周的日历
                mTempWeekView.invalidate();
            } else {
                WeekView week1 = mWeekCalendarView.getWeekAdapter().instanceWeekView(position);
                week1.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                week1.invalidate();
            }

            // The jump is made without animation, after the target page already carries the new
            // date.
            mWeekCalendarView.setCurrentItem(position, false);
        }
    }

    /**
     * 切换CalendarLayout状态
     */
    private void changeState() {
        if (mState == CalendarState.OPEN) {
            mState = CalendarState.CLOSE;
            mMonthCalendarView.setVisibility(View.GONE);
            mWeekCalendarView.setVisibility(View.VISIBLE);
        } else {
            mState = CalendarState.OPEN;
            mMonthCalendarView.setVisibility(View.VISIBLE);
            mWeekCalendarView.setVisibility(View.GONE);
        }

        checkWeekCalendar();

        if (mOnCalendarOpenListener != null) {
            mOnCalendarOpenListener.onCalendarOpen(mState == CalendarState.OPEN);
        }
    }
}
