/*
 * Hosts the scrolling week calendar and routes its events to one OnCalendarClickListener.
 * Construction reads style attributes, builds a WeekAdapter over a shared flag list, and jumps to
 * the page holding today. Taps in a WeekView arrive through onClickDate, which sends taps outside
 * the session's start and end range to onClickOut and everything else to onClickDate. Selecting a
 * new page reports onPageChange and then re-selects that week's default date, which comes back
 * through the same onClickDate path as a non-click. Flag data is updated in place in the list that
 * the adapter also holds.
 */
package com.draremex.academy.clockin.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.calendar.CalendarUtils;
import com.draremex.academy.view.calendar.OnCalendarClickListener;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 周日历控件
 */
public class WeekCalendarView extends ViewPager implements OnWeekClickListener {
    private OnCalendarClickListener mOnCalendarClickListener;
    private WeekAdapter mWeekAdapter;
    /**
     * The adapter receives this exact list, so setMonthFlagDatas must change its contents rather
     * than replace the reference.
     */
    private List<ClockInCalendarBean> mFlagDatas = new ArrayList<>();

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        // Registered after initAttrs has already called setCurrentItem, so the jump to today's
        // page does not reach onPageSelected.
        addOnPageChangeListener(mOnPageChangeListener);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MonthCalendarView);
        initWeekAdapter(context, array);
    }

    private void initWeekAdapter(Context context, TypedArray array) {
        Ln.e("initWeekAdapter");
        mWeekAdapter = new WeekAdapter(context, array, this, mFlagDatas);
        setAdapter(mWeekAdapter);
        SharedSession sharedSession = SharedSession.getInstance();
        ClockInCalendarBean startCalendar = sharedSession.getStartCalendar();
        ClockInCalendarBean todayCalendar = sharedSession.getTodayCalendar();

        // Page 0 is the week of the start date, so the week distance from start to today is the
        // index of today's page.
        int defPosition = CalendarUtils.getWeeksAgo(startCalendar.getYear(), startCalendar.getMonth(), startCalendar.getDayA(),
                todayCalendar.getYear(), todayCalendar.getMonth(), todayCalendar.getDayA());

        setCurrentItem(defPosition);
    }

    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Null when the page has not been instantiated yet; in that case nothing is reported.
            WeekView currentWeekView = mWeekAdapter.getViews().get(position);
            if (currentWeekView != null) {
                if (mOnCalendarClickListener != null) {
                    mOnCalendarClickListener.onPageChange(position, currentWeekView.getDefYear(), currentWeekView.getDefMonth(),
                            currentWeekView.getDefDay());

                }
                // Passes isClick false, so the resulting onClickDate call can never take the
                // onClickOut branch.
                currentWeekView.clickThisWeek(false, false,
                        currentWeekView.getDefYear(), currentWeekView.getDefMonth(), currentWeekView.getDefDay());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClickDate(boolean isClick, boolean isChecked, boolean isScroll, int year, int month, int day) {

        Ln.e("clickThisWeek isClick = " + isClick + " isScroll = " + isScroll +" year = "+year +" month = "+month+" day = "+day);
        if (mOnCalendarClickListener != null) {
            ClockInCalendarBean clockInCalendarBean = new ClockInCalendarBean(year, month, day);
            // Only a real tap that did not come from scrolling is checked against the range: a
            // compareTo result below 0 against the start or above 0 against the end means the date
            // lies outside it.
            if (isClick && !isScroll && ((clockInCalendarBean.compareTo(SharedSession.getInstance().getStartCalendar()) < 0) || (clockInCalendarBean.compareTo(SharedSession.getInstance().getEndCalendar()) > 0))) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            } else {
                mOnCalendarClickListener.onClickDate(isClick, isChecked, isScroll, year, month, day);
            }
        }
    }


    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }

    public SparseArray<WeekView> getWeekViews() {
        return mWeekAdapter.getViews();
    }

    public WeekAdapter getWeekAdapter() {
        return mWeekAdapter;
    }

    public WeekView getCurrentWeekView() {
        // Returns null if the adapter has not yet built the current page.
        return getWeekViews().get(getCurrentItem());
    }

    public void setMonthFlagDatas(List<ClockInCalendarBean> monthFlagDatas) {
        // A null or empty argument keeps the previous flags rather than clearing them, but the
        // adapter is still notified.
        if (ListUtils.isNotEmpty(monthFlagDatas)) {
            mFlagDatas.clear();
            mFlagDatas.addAll(monthFlagDatas);
        }

        mWeekAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On the first page with no child views attached, touches are neither handled nor
        // intercepted, so a swipe cannot start on an empty pager.
        if (this.getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }



    /**
     * Use this after changing flag data so pages that already exist are invalidated and redrawn.
     */
    public void refreshWeekAdapter() {
        if (mWeekAdapter != null) {
            mWeekAdapter.refresh();
        }
    }
}
