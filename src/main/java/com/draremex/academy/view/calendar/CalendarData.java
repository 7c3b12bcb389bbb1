package com.draremex.academy.view.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the live calendar (month 1-12). Equal days are equal, so lists of flagged days can be
 * searched with contains and indexOf.
 */
public class CalendarData implements Serializable, Comparable<CalendarData> {

    private final int year;
    private final int month;
    private final int day;

    public CalendarData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The day the given instant falls on, in the device time zone.
     */
    public static CalendarData getFlagCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A day of the live calendar reply: milliseconds as text, or a date such as "2024-03-08"
     * (anything after the day is ignored). Null when the text is neither.
     */
    public static CalendarData getFlagCalendar(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        try {
            if (text.matches("\\d{9,}")) {
                return getFlagCalendar(Long.parseLong(text));
            }
            String[] parts = text.split("[^0-9]+");
            if (parts.length >= 3) {
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                int day = Integer.parseInt(parts[2]);
                if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                    return new CalendarData(year, month, day);
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @param end false for the first millisecond of the day, true for its last
     */
    public long getTime(boolean end) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        if (end) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return calendar.getTimeInMillis() - 1;
        }
        return calendar.getTimeInMillis();
    }

    @Override
    public int compareTo(CalendarData other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarData)) return false;
        CalendarData that = (CalendarData) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarData{" + year + "-" + month + "-" + day + "}";
    }
}
