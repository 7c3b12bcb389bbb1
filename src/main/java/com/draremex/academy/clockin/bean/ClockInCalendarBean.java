/*
 * Represents one day in the clock-in calendar. A day is identified by year, 1-based month and day
 * of month, and equals, hashCode and compareTo use only those three. The epoch-millisecond day and
 * the int status flags ride along without affecting identity. getFlagCalendar turns a millisecond
 * timestamp into a bean through the default-zone Calendar. toString gives a padded yyyy-MM-dd key,
 * which getTime hands to TimeUtils.getDate. copy moves the status fields from another bean while
 * keeping this bean's date.
 */
package com.draremex.academy.clockin.bean;

import android.support.annotation.NonNull;

import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 打卡日历列表
 */
public class ClockInCalendarBean implements Serializable, Comparable {
    /**
     * Epoch milliseconds stored by getFlagCalendar; it plays no part in equality or ordering.
     */
    private long day;

    private int id;
    private int status;
    private int canClock;
    private int canFixClock;
    private int canStudy;
    private int isFixClock;

    private int year;
    /**
     * 1 to 12, because getFlagCalendar adds 1 to Calendar.MONTH, which counts from 0.
     */
    private int month;
    private int dayA;

    public ClockInCalendarBean() {
    }

    public ClockInCalendarBean(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayA = dayOfMonth;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanClock() {
        return canClock;
    }

    public void setCanClock(int canClock) {
        this.canClock = canClock;
    }

    public int getCanFixClock() {
        return canFixClock;
    }

    public void setCanFixClock(int canFixClock) {
        this.canFixClock = canFixClock;
    }

    public int getCanStudy() {
        return canStudy;
    }

    public void setCanStudy(int canStudy) {
        this.canStudy = canStudy;
    }

    public int getIsFixClock() {
        return isFixClock;
    }

    public void setIsFixClock(int isFixClock) {
        this.isFixClock = isFixClock;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayA() {
        return dayA;
    }

    public void setDayA(int dayA) {
        this.dayA = dayA;
    }

    /**
     * Parses the yyyy-MM-dd string from toString. When isEnd is true it adds 86399999, which is
     * one day (86,400,000 ms) minus one, so the end lands one millisecond before the next day
     * measured from the parsed value.
     */
    public long getTime(boolean isEnd) {
        long d=TimeUtils.getDate(this.toString());
        if (isEnd) {
            d+=86399999L;
        }
        return d;
    }

    /**
     * Only the date counts, so two beans for the same day with different status or id are equal,
     * matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ClockInCalendarBean that = (ClockInCalendarBean) obj;

        if (getYear() != that.getYear()) return false;
        if (getMonth() != that.getMonth()) return false;
        return getDayA() == that.getDayA();

    }

    @Override
    public String toString() {
        // Pads month and day below 10 with a zero, but not the year: 2019, 9, 5 gives
        // "2019-09-05", while 2019, 12, 25 gives "2019-12-25".
        String s = String.valueOf(year) + "-" + (month < 10 ? ("0" + month) : (month)) + "-" + (dayA < 10 ? ("0" + dayA) : (dayA));
        return s;
    }

    public String toStringStatus() {
        return String.format("id=%s,canClock=%s,canFixClock=%s,canStudy=%s,status=%s,isFixClock=%s", id, canClock, canFixClock, canStudy, status, isFixClock);
    }

    /**
     * A null or identical argument gives 0, and a non-ClassCastException type throws
     * ClassCastException. The order compares year, then month, then day. For example, 2019-09-05
     * against 2019-10-01 has equal years and 9 < 10, so it returns -1.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (this == o || o == null) return 0;
        ClockInCalendarBean that = (ClockInCalendarBean) o;

        // 依次比较年、月、日
        if (getYear() <= that.getYear()) {
            if (getYear() < that.getYear()) return -1;
            if (getMonth() <= that.getMonth()) {
                if (getMonth() < that.getMonth()) return -1;
                if (getDayA() <= that.getDayA()) {
                    if (getDayA() < that.getDayA()) return -1;
                    return 0;
                }
            }
        }


        // Reached whenever this date is later. For example, 2019-10-01 against 2019-09-05 passes
        // the year test, fails month <= 9 and falls through to 1.
        return 1;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal dates always hash alike.
        int result = getYear();
        result = 31 * result + getMonth();
        result = 31 * result + getDayA();
        return result;
    }

    /**
     * Copies day, id and every status flag but not year, month or dayA, so the date identity and
     * hash of this bean stay unchanged. A null argument is ignored.
     */
    public void copy(ClockInCalendarBean other) {
        if (other == null) return;
        this.day = other.day;
        this.id = other.id;
        this.canClock = other.canClock;
        this.canFixClock = other.canFixClock;
        this.canStudy = other.canStudy;
        this.status = other.status;
        this.isFixClock = other.isFixClock;
    }

    /**
     * Returns null for a null or blank string. A non-numeric string throws NumberFormatException
     * from Long.parseLong. The date comes from the device's default time zone.
     */
    public static ClockInCalendarBean getFlagCalendar(String curServerTime) {
        if (StringUtils.isBlank(curServerTime)) return null;
        Calendar mFlagCalendar = Calendar.getInstance();
        long day = Long.parseLong(curServerTime);
        mFlagCalendar.setTimeInMillis(day);
        ClockInCalendarBean bean = new ClockInCalendarBean(mFlagCalendar.get(Calendar.YEAR), mFlagCalendar
                .get(Calendar.MONTH) + 1, mFlagCalendar.get(Calendar.DAY_OF_MONTH));
        bean.setDay(day);
        return bean;
    }

    /**
     * Same conversion as the String overload, without the blank check.
     */
    public static ClockInCalendarBean getFlagCalendar(long day) {
        Calendar mFlagCalendar = Calendar.getInstance();
        mFlagCalendar.setTimeInMillis(day);
        ClockInCalendarBean bean = new ClockInCalendarBean(mFlagCalendar.get(Calendar.YEAR), mFlagCalendar
                .get(Calendar.MONTH) + 1, mFlagCalendar.get(Calendar.DAY_OF_MONTH));
        bean.setDay(day);
        return bean;
    }

}
