package com.draremex.academy.view.calendar;

import java.util.Calendar;

/**
 * Date arithmetic of the live calendar. Months are 1-12, weeks start on Sunday, and a month grid
 * puts the 1st in the column of its weekday.
 */
public class CalendarUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private CalendarUtils() {
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = dayStart(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the 1st of the month: 1 for Sunday ... 7 for Saturday.
     */
    public static int getFirstDayWeek(int year, int month) {
        return dayStart(year, month, 1).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Weeks (Sunday to Saturday) from the week of the first date to the week of the second;
     * negative when the second lies earlier.
     */
    public static int getWeeksAgo(int yearFrom, int monthFrom, int dayFrom, int yearTo, int monthTo, int dayTo) {
        long from = weekStart(dayStart(yearFrom, monthFrom, dayFrom));
        long to = weekStart(dayStart(yearTo, monthTo, dayTo));
        return (int) Math.round((to - from) / (7d * DAY));
    }

    public static int getMonthsAgo(int yearFrom, int monthFrom, int yearTo, int monthTo) {
        return (yearTo - yearFrom) * 12 + (monthTo - monthFrom);
    }

    /**
     * Row (from 0) of the day in its month grid.
     */
    public static int getWeekRow(int year, int month, int day) {
        return (day + getFirstDayWeek(year, month) - 2) / 7;
    }

    /**
     * Rows the month grid needs: 4 to 6.
     */
    public static int getMonthRows(int year, int month) {
        int cells = getFirstDayWeek(year, month) - 1 + getMonthDays(year, month);
        return (cells + 6) / 7;
    }

    public static CalendarData getLastMonthFirstDay(int year, int month) {
        Calendar calendar = dayStart(year, month, 1);
        calendar.add(Calendar.MONTH, -1);
        return new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
    }

    public static long getLastMonthFirstDayTime(int year, int month) {
        return getLastMonthFirstDay(year, month).getTime(false);
    }

    public static long getLastMonthMaxDayTime(int year, int month) {
        return getMonthMaxDayTime(year, month, -1);
    }

    public static long getCurrentMonthMaxDayTime(int year, int month) {
        return getMonthMaxDayTime(year, month, 0);
    }

    public static long getNextMonthMaxDayTime(int year, int month) {
        return getMonthMaxDayTime(year, month, 1);
    }

    /**
     * Start of the last day of the month that lies the given number of months after year/month.
     */
    public static long getMonthMaxDayTime(int year, int month, int monthsLater) {
        Calendar calendar = dayStart(year, month, 1);
        calendar.add(Calendar.MONTH, monthsLater);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    private static Calendar dayStart(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static long weekStart(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getTimeInMillis();
    }
}
