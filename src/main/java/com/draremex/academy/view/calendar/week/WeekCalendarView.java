/*
 * Pager of week rows, one page per week from WeekAdapter, opening at SharedSession's week index.
 * It owns the flag list that the adapter and pages share, and it is every page's
 * OnWeekClickListener, forwarding taps to one OnCalendarClickListener. On a page change it reports
 * the new page's default date and then has that page select that day with clickWeekRow false.
 */
package com.draremex.academy.view.calendar.week;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.view.calendar.CalendarData;
import com.draremex.academy.view.calendar.OnCalendarClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of week rows (the closed calendar). Starts at the week of today and reports taps and page
 * changes to its OnCalendarClickListener.
 */
public class WeekCalendarView extends ViewPager implements OnWeekClickListener {

    private OnCalendarClickListener mOnCalendarClickListener;
    private final List<CalendarData> mFlagDatas = new ArrayList<>();
    private WeekAdapter mWeekAdapter;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WeekAdapter reads SharedSession's start calendar and week count here, so they must be
        // set before this view is created.
        mWeekAdapter = new WeekAdapter(context, this, mFlagDatas);
        setAdapter(mWeekAdapter);
        // ViewPager clamps an index outside 0 to count-1.
        setCurrentItem(SharedSession.getInstance().getWeekIndex(), false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                WeekView view = mWeekAdapter.getViews().get(position);
                // A page not built yet is skipped entirely.
                if (view == null) {
                    return;
                }
                if (mOnCalendarClickListener != null) {
                    mOnCalendarClickListener.onPageChange(position, view.getDefYear(), view.getDefMonth(), view.getDefDay());
                }
                // The selection comes back through onClickDate with clickWeekRow false.
                view.clickThisWeek(false, false, view.getDefYear(), view.getDefMonth(), view.getDefDay());
            }
        });
    }

    @Override
    public void onClickDate(boolean clickWeekRow, boolean isValid, boolean isImitate, int year, int month, int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(clickWeekRow, isValid, isImitate, year, month, day);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }

    public WeekAdapter getWeekAdapter() {
        return mWeekAdapter;
    }

    public SparseArray<WeekView> getWeekViews() {
        return mWeekAdapter.getViews();
    }

    public WeekView getCurrentWeekView() {
        return getWeekViews().get(getCurrentItem());
    }

    /**
     * The list is refilled in place because the adapter and pages hold this instance; null clears
     * every flag.
     */
    public void setMonthFlagDatas(List<CalendarData> datas) {
        mFlagDatas.clear();
        if (datas != null) {
            mFlagDatas.addAll(datas);
        }
        mWeekAdapter.refresh();
    }
}
