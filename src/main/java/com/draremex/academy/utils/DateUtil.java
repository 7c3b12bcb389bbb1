package com.draremex.academy.utils;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and the day calendar of the exam screens. "Today" is the server's day.
 */
public class DateUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * millis is a time in milliseconds as text; other text is returned as it is.
     */
    public static String formatDate(String millis) {
        return formatDate(millis, DAY_PATTERN);
    }

    public static String formatDate(String millis, String pattern) {
        Date date = parseMillis(millis);
        return date == null ? (millis == null ? "" : millis) : formatDate(date, pattern);
    }

    public static String formatTime(String millis) {
        return formatDate(millis, "HH:mm:ss");
    }

    public static String formatTimeWithoutSecond(String millis) {
        return formatDate(millis, "HH:mm");
    }

    private static Date parseMillis(String millis) {
        try {
            return millis == null ? null : new Date(Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A service period in days as years where it is whole years, e.g. 730 gives "2年", 90 gives
     * "90天".
     */
    public static String formatYear(int days) {
        return days > 0 && days % 365 == 0 ? days / 365 + "年" : days + "天";
    }

    /**
     * "yyyy-MM-dd" to milliseconds, 0 when it does not parse.
     */
    public static long getDateFromStringFormait(String date) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Whole days from start to end, counted by calendar day.
     */
    public static long differentDays(Date start, Date end) {
        return Math.round((double) (startOfDay(end) - startOfDay(start)) / DAY_MILLIS);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midday; differentDays rounds so a daylight-saving hour does not cut a day off.
        return calendar.getTimeInMillis() + DAY_MILLIS / 2;
    }

    /**
     * Days of the month (1-based) in year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static CustomDate date2CustomDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * "yyyy-MM-dd", e.g. 2020-03-05; null for no date (the daily question then asks for today).
     */
    public static String customDateFormat(CustomDate date) {
        return date == null ? null : String.format(Locale.US, "%04d-%02d-%02d", date.year, date.month, date.day);
    }

    public static boolean isToday(CustomDate date) {
        CustomDate today = date2CustomDate(SharedSession.getInstance().getServerDate());
        return date != null && date.year == today.year && date.month == today.month && date.day == today.day;
    }

    /**
     * Moves date to the next month, keeping the day within that month.
     */
    public static void rightSlide(CustomDate date) {
        if (date.month == 12) {
            date.month = 1;
            date.year++;
        } else {
            date.month++;
        }
        date.day = Math.min(date.day, getMonthDays(date.year, date.month));
    }

    /**
     * Moves date to the previous month, keeping the day within that month.
     */
    public static void leftSlide(CustomDate date) {
        if (date.month == 1) {
            date.month = 12;
            date.year--;
        } else {
            date.month--;
        }
        date.day = Math.min(date.day, getMonthDays(date.year, date.month));
    }
}
