/*
 * A paged month calendar that builds its MonthAdapter during construction, opens on today's month
 * and relays day taps from its MonthView pages to an OnCalendarClickListener. A tap on a
 * neighbouring month's day turns one page back or forward when that page is already cached, and
 * otherwise is reported through onClickOut. Each page selection replays the page's default date as
 * a non-click selection. The flag list is owned here and shared by reference with the adapter and
 * its pages.
 */
package com.draremex.academy.clockin.calendar.month;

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

public class MonthCalendarView extends ViewPager implements OnMonthClickListener {

    private MonthAdapter mMonthAdapter;
    private OnCalendarClickListener mOnCalendarClickListener;

    /**
     * Set as a field so it exists before initAttrs hands it to the adapter. setMonthFlagDatas
     * refills it in place, so the adapter keeps seeing the same list.
     */
    private List<ClockInCalendarBean> mFlagDatas = new ArrayList<>();

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        // mOnPageChangeListener is a field initializer, which Java runs before this constructor
        // body, so it is already set here.
        addOnPageChangeListener(mOnPageChangeListener);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The styled array is passed to the adapter, which gives it to each MonthView as that page
        // is built, so it is still needed after construction.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MonthCalendarView);
        initMonthAdapter(context, array);
    }

    private void initMonthAdapter(Context context, TypedArray array) {
        mMonthAdapter = new MonthAdapter(context, array, this, mFlagDatas);
        setAdapter(mMonthAdapter);
        SharedSession sharedSession = SharedSession.getInstance();
        ClockInCalendarBean startCalendar = sharedSession.getStartCalendar();
        ClockInCalendarBean todayCalendar = sharedSession.getTodayCalendar();
        // Opens on the page whose offset from the start month is getMonthsAgo(start, today), the
        // same measure the adapter uses for its page count.
        setCurrentItem(CalendarUtils.getMonthsAgo(startCalendar.getYear(), startCalendar.getMonth(),
                todayCalendar.getYear(), todayCalendar.getMonth()));
    }


    @Override
    public void onClickThisMonth(boolean isClick, boolean isSelected, boolean isWeek, int year, int month,
                                 int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(isClick, isSelected, isWeek, year, month, day);
        }
    }

    @Override
    public void onClickLastMonth(boolean isClick, int year, int month, int day) {
        Ln.e("onClickLastMonth isClick = " + isClick + " year = " + year + " month = " + month + " day = " +
                day);
        // Position -1 on the first page never has a view, so a previous-month tap there goes to
        // onClickOut. Otherwise the target page gets the tapped date as its default before paging,
        // and onPageSelected then replays that date.
        MonthView view = mMonthAdapter.getViews().get((getCurrentItem() - 1));
        if (view != null) {
            view.setDefYearMonth(year, month, day);
            setCurrentItem(getCurrentItem() - 1, true);
        } else {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            }
        }
    }

    @Override
    public void onClickNextMonth(boolean isClick, int year, int month, int day) {
        Ln.e("onClickNextMonth isClick = " + isClick + " year = " + year + " month = " + month +
                " day = " + day);
        // On the last page, position +1 is never built. Unlike the previous-month path, this one
        // also redraws the target and reports the date at once as a non-click before paging.
        MonthView view = mMonthAdapter.getViews().get((getCurrentItem() + 1));
        if (view != null) {
            view.setDefYearMonth(year, month, day);
            view.invalidate();
            onClickThisMonth(false, false, false, year, month, day);
            setCurrentItem(getCurrentItem() + 1, true);
        } else {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            }
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.mOnCalendarClickListener = onCalendarClickListener;
    }

    public SparseArray<MonthView> getMonthViews() {
        return mMonthAdapter.getViews();
    }

    public MonthView getCurrentMonthView() {
        return getMonthViews().get(getCurrentItem());
    }

    public void setMonthFlagDatas(List<ClockInCalendarBean> dates) {
        // A list that fails isNotEmpty keeps the current flags, but the adapter is still notified.
        if (ListUtils.isNotEmpty(dates)) {
            mFlagDatas.clear();
            mFlagDatas.addAll(dates);
        }
        mMonthAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the first page current and no page attached as a child, touches return false and
        // are left unconsumed.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reports the page change with the page's default date. It then calls clickThisMonth
            // with isClick false, which calls back into onClickThisMonth and so reaches the
            // listener's onClickDate.
            MonthView view = mMonthAdapter.getViews().get(getCurrentItem());
            if (view != null) {
                if (mOnCalendarClickListener != null) {
                    mOnCalendarClickListener.onPageChange(position, view.getDefYear(),
                            view.getDefMonth(), view.getDefDay());
                }
                view.clickThisMonth(false, false, view.getDefYear(), view.getDefMonth(),
                        view.getDefDay());
            }
        }
    };

    public void refreshMonthAdapter() {
        if (mMonthAdapter != null) {
            mMonthAdapter.refresh();
        }
    }

}
