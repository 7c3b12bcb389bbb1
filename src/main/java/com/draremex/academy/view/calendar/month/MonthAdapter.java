/*
 * Builds the month pages of MonthCalendarView on demand and keeps each one in mViews, so a page
 * the pager destroys is only detached and the same MonthView is added again when it returns. Every
 * page gets the same flag list and reports its taps to the owning MonthCalendarView. refresh()
 * redraws every kept page after that list has changed.
 */
package com.draremex.academy.view.calendar.month;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.view.calendar.CalendarData;

import java.util.Calendar;
import java.util.List;

/**
 * Three month pages: last month, this month and next month, the range the live calendar covers.
 */
public class MonthAdapter extends PagerAdapter {

    /**
     * Position minus CURRENT_MONTH is the month offset from today, so position 0 is the month
     * before and position 2 the month after.
     */
    public static final int MONTH_COUNT = 3;
    public static final int CURRENT_MONTH = 1;

    private final Context mContext;
    private final MonthCalendarView mMonthCalendarView;
    private final SparseArray<MonthView> mViews = new SparseArray<>();
    /**
     * The very list MonthCalendarView fills. It is handed by reference to every page, so pages see
     * new flags without being rebuilt.
     */
    private final List<CalendarData> mFlagDatas;

    public MonthAdapter(Context context, MonthCalendarView monthCalendarView, List<CalendarData> flagDatas) {
        mContext = context;
        mMonthCalendarView = monthCalendarView;
        mFlagDatas = flagDatas;
    }

    @Override
    public int getCount() {
        return MONTH_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MonthView view = mViews.get(position);
        if (view == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, position - CURRENT_MONTH);
            // Calendar months count from 0 while MonthView takes them from 1, hence the +1. For
            // example, position 0 in January gives the previous year with month 12.
            view = new MonthView(mContext, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            view.setId(position);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setMonthFlagDatas(mFlagDatas);
            view.setOnDateClickListener(mMonthCalendarView);
            mViews.put(position, view);
        }
        // A kept view can still be attached when the pager asks for it again, and adding a view
        // that already has a parent throws IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in mViews for reuse.
        container.removeView((View) object);
    }

    public SparseArray<MonthView> getViews() {
        return mViews;
    }

    /**
     * invalidate() leads to a fresh onDraw, which reads the shared flag list again.
     */
    public void refresh() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).invalidate();
        }
    }
}
