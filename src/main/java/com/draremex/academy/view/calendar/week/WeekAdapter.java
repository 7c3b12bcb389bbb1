/*
 * Supplies the pages of WeekCalendarView: one WeekView per week, starting at the week that holds
 * SharedSession's start calendar, for the session's week count. The constructor computes the
 * Sunday midnight of the first week once. instanceWeekView then builds each page from that start
 * plus seven days per position, and keeps it in mViews. The flag list is shared by reference with
 * every page, as in the month pager.
 */
package com.draremex.academy.view.calendar.week;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.view.calendar.CalendarData;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDay;

/**
 * One WeekView page per week of the calendar's range (SharedSession's start calendar and week
 * count, which CalendarLayout sets up). Pages are built once and kept.
 */
public class WeekAdapter extends PagerAdapter {

    private final Context mContext;
    private final WeekCalendarView mWeekCalendarView;
    private final SparseArray<WeekView> mViews = new SparseArray<>();
    private final List<CalendarData> mFlagDatas;
    /**
     * Milliseconds of Sunday 00:00 in the first week.
     */
    private final long mFirstWeekStart;
    private final int mWeekCount;

    public WeekAdapter(Context context, WeekCalendarView weekCalendarView, List<CalendarData> flagDatas) {
        mContext = context;
        mWeekCalendarView = weekCalendarView;
        mFlagDatas = flagDatas;
        SharedSession session = SharedSession.getInstance();
        CalendarData start = session.getStartCalendar();
        Calendar calendar = Calendar.getInstance();
        // Without a start calendar, the range starts from the current week.
        if (start != null) {
            calendar.setTimeInMillis(start.getTime(false));
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7, so a Wednesday (4) moves back 3
        // days and a Sunday stays put.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        mFirstWeekStart = calendar.getTimeInMillis();
        // Even a week count of 0 or less gives one page.
        mWeekCount = Math.max(session.getWeekCount(), 1);
    }

    @Override
    public int getCount() {
        return mWeekCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WeekView view = mViews.get(position);
        if (view == null) {
            view = instanceWeekView(position);
        }
        // A kept view can still have a parent, and adding it again would throw.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds (and keeps) the page of the given week.
     */
    public WeekView instanceWeekView(int position) {
        // Page n starts n*7 days after the first Sunday, so position 2 starts 14 days later.
        // Calling this replaces any page already kept at that position.
        CalendarDay startDate = new CalendarDay(mFirstWeekStart).plusDays(position * 7);
        WeekView view = new WeekView(mContext, startDate);
        view.setId(position);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setMonthFlagDatas(mFlagDatas);
        view.setOnWeekClickListener(mWeekCalendarView);
        mViews.put(position, view);
        return view;
    }

    public SparseArray<WeekView> getViews() {
        return mViews;
    }

    public void refresh() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).invalidate();
        }
    }
}
