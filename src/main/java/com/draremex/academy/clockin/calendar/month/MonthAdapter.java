/*
 * Supplies a ViewPager with one MonthView page per month, counted from the start month held in
 * SharedSession. Pages are built on first request, cached in a SparseArray keyed by position and
 * reused afterwards, so the owning MonthCalendarView can reach any page already built through
 * getViews. The flag list is the same object the caller passes in, and it is handed to every page.
 */
package com.draremex.academy.clockin.calendar.month;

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

public class MonthAdapter extends PagerAdapter {

    /**
     * Page count, which is getMonthsAgo from the start month to the end month plus one.
     */
    private int mMonthCount;
    /**
     * Instant taken from the start calendar; each page's month is this plus its position in
     * months.
     */
    private long startTime;

    private Context mContext;
    private MonthCalendarView mMonthCalendarView;
    private SparseArray<MonthView> mViews;
    private TypedArray mArray;

    private List<ClockInCalendarBean> mFlagDatas;

    public MonthAdapter(Context context, TypedArray array, MonthCalendarView monthCalendarView, List<ClockInCalendarBean> flagDatas) {
        mContext = context;
        mArray = array;
        mMonthCalendarView = monthCalendarView;
        mViews = new SparseArray<>();
        mFlagDatas = flagDatas;
        SharedSession sharedSession = SharedSession.getInstance();
        ClockInCalendarBean startCalendar = sharedSession.getStartCalendar();
        ClockInCalendarBean endCalendar = sharedSession.getEndCalendar();
        startTime = startCalendar.getDay();
        mMonthCount = CalendarUtils.getMonthsAgo(startCalendar.getYear(), startCalendar.getMonth(),
                endCalendar.getYear(), endCalendar.getMonth()) + 1;
        // The sum is zero only when getMonthsAgo returns -1, and twelve pages are used in that
        // case.
        if (mMonthCount == 0) {
            mMonthCount = 12;
        }
    }

    @Override
    public int getCount() {
        return mMonthCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // destroyItem only detaches a page from the container and leaves it in mViews, so a page
        // scrolled back into view is the same instance re-added, with whatever state it held.
        if (mViews.get(position) == null) {
            int[] ints = getYearAndMonth(position);
            MonthView monthView = new MonthView(mContext, mArray, ints[0], ints[1]);
            monthView.setMonthFlagDatas(mFlagDatas);
            monthView.setId(position);
            monthView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            monthView.invalidate();
            // Taps are sent to the pager, which decides whether to report a date or turn the page.
            monthView.setOnDateClickListener(mMonthCalendarView);
            mViews.put(position, monthView);
        }
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    /**
     * Position 0 is the start month itself, and each later position adds one more month to
     * startTime.
     */
    private int[] getYearAndMonth(int position) {
        int[] ints = new int[2];
        CalendarDay calendarDay = new CalendarDay(startTime);
        calendarDay = calendarDay.plusMonths(position);
        ints[0] = calendarDay.getYear();
        ints[1] = calendarDay.getMonth();
        return ints;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public SparseArray<MonthView> getViews() {
        return mViews;
    }

    /**
     * Does nothing until a page is built. It notifies the pager and then invalidates every cached
     * page, so each page redraws with the current flag data.
     */
    public void refresh() {
        if (mViews == null || mViews.size() == 0) {
            return;
        }
        notifyDataSetChanged();
        for (int i = 0; i < mViews.size(); i ++) {
            int key = mViews.keyAt(i);
            MonthView monthView = mViews.get(key);
            if (monthView != null) {
                monthView.invalidate();
            }
        }
    }
}
