/*
 * Supplies the pages of the week calendar pager, one WeekView per week, from the week holding the
 * session's start date through the end date. The page count and first week are fixed once in the
 * constructor from SharedSession. Pages are built lazily in instantiateItem and cached by position
 * in a SparseArray. That cache outlives destroyItem and is what WeekCalendarView reads to find the
 * view for a page. The flag list passed in is held by reference, so the owning view can change its
 * contents in place.
 */
package com.draremex.academy.clockin.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.calendar.CalendarUtils;
import com.draremex.academy.clockin.calendar.SharedSession;

import java.util.List;

import unnamed.CalendarDay;

public class WeekAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Replaced in the constructor. If getWeeksAgo returns 0 because start and end fall in one
     * week, the count is still one page.
     */
    private int mWeekCount = 15;
    private TypedArray mArray;
    /**
     * Keyed by page position; entries are added in instanceWeekView and never removed, so
     * revisited pages reuse the same view.
     */
    private SparseArray<WeekView> mViews;
    private List<ClockInCalendarBean> mFlagDatas;
    private WeekCalendarView mWeekCalendarView;
    private CalendarDay mStartDate;

    public WeekAdapter(Context context, TypedArray array,
                       WeekCalendarView weekCalendarView, List<ClockInCalendarBean> monthFlagDatas) {
        this.mContext = context;
        this.mArray = array;
        this.mWeekCalendarView = weekCalendarView;
        mViews = new SparseArray<>();
        mFlagDatas = monthFlagDatas;

        SharedSession sharedSession =SharedSession.getInstance();
        ClockInCalendarBean startCalendar = sharedSession.getStartCalendar();
        ClockInCalendarBean endCalendar = sharedSession.getEndCalendar();
        mWeekCount = CalendarUtils.getWeeksAgo(startCalendar.getYear(), startCalendar.getMonth(),
                startCalendar.getDayA(),
                endCalendar.getYear(), endCalendar.getMonth(),
                endCalendar.getDayA()) + 1;

        // The modulo maps a day-of-week value of 7 to 0, so for that value the start date itself
        // becomes day one of page 0 rather than being shifted back a full week.
        CalendarDay calendarDayStart = new CalendarDay(SharedSession.getInstance().getStartCalendar().getDay());

        // Align the first page to the start of the week containing the start date
        int todayWeek = calendarDayStart.getDayOfWeek() % 7;
        mStartDate = calendarDayStart.addDays(-todayWeek);
    }

    @Override
    public int getCount() {
        return mWeekCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view cached from an earlier visit is re-added here after destroyItem detached it from
        // the container.
        WeekView view = mViews.get(position);
        if (view == null) {
            view = instanceWeekView(position);
        }
        container.addView(view);
        // This is the same object as view, because instanceWeekView stores it before returning;
        // isViewFromObject relies on page object and view being identical.
        return mViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public SparseArray<WeekView> getViews() {
        return mViews;
    }

    public WeekView instanceWeekView(int position) {
        // Page n shows the week n weeks after the aligned start date, so position 0 is the week
        // containing the session start.
        CalendarDay calendarDay = mStartDate.addWeeks(position);
        WeekView view = new WeekView(mContext, mArray, calendarDay);
        view.setId(position);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Every page reports clicks to the pager itself, which routes them to the outer calendar
        // listener.
        view.setOnWeekClickListener(mWeekCalendarView);
        view.invalidate();
        view.setMonthFlagDatas(mFlagDatas);
        mViews.put(position, view);
        return view;
    }

    public void refresh() {
        if (mViews != null && mViews.size() != 0) {
            // getItemPosition is not overridden, so PagerAdapter keeps existing pages in place;
            // the loop below is what makes the cached pages redraw with current data.
            notifyDataSetChanged();
            for (int i = 0; i < mViews.size(); i++) {
                int key = mViews.keyAt(i);
                View view = mViews.get(key);
                if (view != null) {
                    view.invalidate();
                }
            }
        }
    }
}
