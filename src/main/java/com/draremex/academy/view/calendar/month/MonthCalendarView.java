/*
 * Pager over the three MonthAdapter pages, opening on the middle one. It owns the flag list that
 * the adapter and all pages share, and it is every page's OnMonthClickListener, forwarding taps to
 * one OnCalendarClickListener. After a page change it first reports the new page's default date,
 * then has that page select its default day with isClick false.
 */
package com.draremex.academy.view.calendar.month;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.draremex.academy.view.calendar.CalendarData;
import com.draremex.academy.view.calendar.OnCalendarClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of month grids (the open calendar), starting at this month. Reports taps and page changes
 * to its OnCalendarClickListener.
 */
public class MonthCalendarView extends ViewPager implements OnMonthClickListener {

    private OnCalendarClickListener mOnCalendarClickListener;
    /**
     * Filled in place by setMonthFlagDatas and never reassigned, because the adapter and the pages
     * hold this same instance.
     */
    private final List<CalendarData> mFlagDatas = new ArrayList<>();
    private final MonthAdapter mMonthAdapter;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mFlagDatas already exists here, since field initializers run after super() returns and
        // before the rest of the constructor.
        mMonthAdapter = new MonthAdapter(context, this, mFlagDatas);
        setAdapter(mMonthAdapter);
        // false jumps to the middle page without a scroll animation.
        setCurrentItem(MonthAdapter.CURRENT_MONTH, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MonthView view = mMonthAdapter.getViews().get(position);
                // A page the adapter has not built yet is neither reported nor selected.
                if (view == null) {
                    return;
                }
                if (mOnCalendarClickListener != null) {
                    mOnCalendarClickListener.onPageChange(position, view.getDefYear(), view.getDefMonth(), view.getDefDay());
                }
                // Neither a tap nor imitated; the page's default day is selected, and that
                // selection comes back through onClickThisMonth.
                view.clickThisMonth(false, false, view.getDefYear(), view.getDefMonth(), view.getDefDay());
            }
        });
    }

    @Override
    public void onClickThisMonth(boolean isClick, boolean isValid, boolean isImitate, int year, int month, int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(isClick, isValid, isImitate, year, month, day);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }

    public SparseArray<MonthView> getMonthViews() {
        return mMonthAdapter.getViews();
    }

    public MonthView getCurrentMonthView() {
        return getMonthViews().get(getCurrentItem());
    }

    /**
     * null clears every flag; refresh() then redraws the pages already built.
     */
    public void setMonthFlagDatas(List<CalendarData> datas) {
        mFlagDatas.clear();
        if (datas != null) {
            mFlagDatas.addAll(datas);
        }
        mMonthAdapter.refresh();
    }
}
