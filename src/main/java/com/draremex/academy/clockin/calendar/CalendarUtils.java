/*
 * Provides stateless date arithmetic for the calendar grid, with months counted 1 to 12 and weeks
 * starting on Sunday. getFirstDayWeek and getMonthDays feed getWeekRow and getMonthRows, which
 * place a day or a month in the seven-column layout. getWeeksAgo and getMonthsAgo count the weeks
 * or months between two dates. The remaining methods step to the previous, same or a later month
 * and build the text of its first or last day in year-month-day form. They zero-pad the month and
 * hand the text to TimeUtils.getDate for a time value.
 */
package com.draremex.academy.clockin.calendar;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * 获取某年某月的总天数
     *
     * @param year  年份
     * @param month 月份
     * @return 月份的总天数
     */
    public static int getMonthDays(int year, int month) {
        int days;
        // Any month outside 1 to 12 falls to the default branch and gives -1.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // Gregorian rule: a year divisible by 100 but not by 400 gets 28 days, while one
                // divisible by 400 gets 29.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            default:
                days = -1;
                break;
        }
        return days;
    }

    /**
     * 获取设置每月的第一天星期几
     * <p/>
     * Calendar.SUNDAY 从星期日开始计算
     *
     * @param year  当前的年
     * @param month 当前的月
     * @return 星期日 分别是 1，2,3,4,5，6，7
     */
    public static int getFirstDayWeek(int year, int month) {
        // 当前月的第一天
        Calendar calendar = Calendar.getInstance();
        // Calendar counts months from 0, hence month - 1. Only the date fields change, and the
        // time of day kept from getInstance does not affect the weekday.
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @param yearFrom  起始年
     * @param monthFrom 起始月
     * @param dayFrom   起始日
     * @param yearTo    终止年
     * @param monthTo   终止月
     * @param dayTo     终止日
     * @return 起始日到终止日之间的周数
     */
    public static int getWeeksAgo(int yearFrom, int monthFrom, int dayFrom, int yearTo, int monthTo, int dayTo) {
        Calendar calendarFrom = Calendar.getInstance();
        Calendar calendarTo = Calendar.getInstance();
        calendarFrom.set(yearFrom, monthFrom - 1, dayFrom);
        calendarTo.set(yearTo, monthTo - 1, dayTo);
        // 起始日期移到上一周的周六, 终止日期移到本周的周六
        calendarFrom.add(Calendar.DATE, -calendarFrom.get(Calendar.DAY_OF_WEEK));
        calendarTo.add(Calendar.DATE, 7 - calendarTo.get(Calendar.DAY_OF_WEEK));
        long millisBetween = calendarTo.getTimeInMillis() - calendarFrom.getTimeInMillis();
        // Rounding rather than truncating absorbs an hour gained or lost to daylight saving. The
        // span always runs between two Saturdays, so two days in the same week are 7 days apart
        // and give 1 - 1 = 0, while days in neighbouring weeks give 1.
        int weeksBetween = Math.round((float) millisBetween / (1000 * 3600 * 24 * 7)) - 1;
        return weeksBetween;
    }

    public static int getMonthsAgo(int yearFrom, int monthFrom, int yearTo, int monthTo) {
        int yearsAgo = yearTo - yearFrom;
        int monthsAgo = monthTo - monthFrom;

        // Only months are counted, days are ignored. For example, month 11 of one year to month 2
        // of the next gives 12 + (2 - 11) = 3, and an earlier end gives a negative count.
        return yearsAgo * 12 + monthsAgo;
    }

    /**
     * 跟当前月的第一天的星期和给出来的参数确定行
     *
     * @param year            当前的年
     * @param month           当前的月
     * @param clickStartDay   当前给出的开始的天数
     * @return
     */
    public static int getWeekRow(int year, int month, int clickStartDay) {
        int mFirstDayWeek = getFirstDayWeek(year, month);
        // 给出的那一天
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, clickStartDay);
        int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int currentDay;
        // Rows are numbered from 0 in a Sunday-first grid, and moving a Saturday back one day
        // keeps it in the row of the days before it. In a month starting on Wednesday (4), the 4th
        // is a Saturday and gives (4 + 3 - 1) / 7 = 0, where the unshifted day would give 1. The
        // 5th, a Sunday, gives (4 + 5 - 1) / 7 = 1.
        if (currentWeek == 7) {
            currentDay = clickStartDay - 1;
        } else {
            currentDay = clickStartDay;
        }
        return (mFirstDayWeek + currentDay - 1) / 7;
    }

    /**
     * 获取每个月占几行
     */
    public static int getMonthRows(int year, int month) {
        int dayRows;
        // 当前月的第一天星期
        int firstDayWeek = getFirstDayWeek(year, month);
        int monthDays = getMonthDays(year, month);
        // 7列, 第一行前面空出的天数也算在内
        int tempAllDays = firstDayWeek + monthDays - 1;
        // This is a ceiling division. A 28-day month starting on Sunday fills exactly 4 rows,
        // while 31 days starting on Saturday give 7 + 31 - 1 = 37 cells and so 6 rows.
        if (tempAllDays % 7 == 0) {
            // 验证正好为7的情况
            dayRows = tempAllDays / 7;
        } else {
            // 余下的天数再占一行
            dayRows = tempAllDays / 7 + 1;
        }

        return dayRows;
    }

    /**
     * @param year  当前设置的年
     * @param month 当前设置的月
     * @return 获取上月的第一天
     */
    public static ClockInCalendarBean getLastMonthFirstDay(int year, int month) {
        int lastYear = year;
        int lastMonth;
        // January steps back to December of the previous year; every other month just decreases by
        // one.
        if (month == 1) {
            lastMonth = 12;
            lastYear--;
        } else {
            lastMonth = month - 1;
        }
        return new ClockInCalendarBean(lastYear, lastMonth, 1);
    }

    /**
     * @param year  当前设置的年
     * @param month 当前设置的月
     * @return 获取上月的第一天
     */
    public static long getLastMonthFirstDayTime(int year, int month) {
        int lastYear = year;
        int lastMonth;
        if (month == 1) {
            lastMonth = 12;
            lastYear--;
        } else {
            lastMonth = month - 1;
        }
        String firstDay = lastYear + "-";
        // Zero-padding keeps the month at two digits, e.g. month 3 becomes 03. The log call only
        // records the text, and the returned value comes from TimeUtils.getDate.
        if (lastMonth < 10) {
            firstDay += "0" + lastMonth;
        } else {
            firstDay += lastMonth;
        }
        firstDay += "-01";

        Ln.e("getLastMonthFirstDayTime date = " + firstDay);
        return TimeUtils.getDate(firstDay);
    }

    /**
     * @param year  当前设置的年
     * @param month 当前设置的月
     * @return 获取上月的最后一天的时间
     */
    public static long getLastMonthMaxDayTime(int year, int month) {
        int lastYear = year;
        int lastMonth;
        if (month == 1) {
            lastMonth = 12;
            lastYear--;
        } else {
            lastMonth = month - 1;
        }
        // The day comes from getMonthDays and needs no padding since a real month has 28 to 31
        // days. For example, a call with month 3 yields the last day of February, 28 or 29.
        int lastMaxDay = getMonthDays(lastYear,lastMonth);

        String firstDay = lastYear + "-";
        if (lastMonth < 10) {
            firstDay += "0" + lastMonth;
        } else {
            firstDay += lastMonth;
        }
        firstDay += "-" + lastMaxDay;

        Ln.e("getLastMonthMaxDayTime date = " + firstDay);
        return TimeUtils.getDate(firstDay);
    }

    /**
     * @param year  当前设置的年
     * @param month 当前设置的月
     * @return 获取下月的最后一天
     */
    public static long getNextMonthMaxDayTime(int year, int month) {
        return getMonthMaxDayTime(year,month,1);
    }

    /**
     * @param year  当前设置的年
     * @param month 当前设置的月
     * @param nextMonthNum 下N月
     * @return 获取下月的最后一天
     */
    public static long getMonthMaxDayTime(int year, int month,int nextMonthNum) {
        int lastYear = year;
        int lastMonth;
        // The offset is added, and months past December roll over into the following years,
        // for example 5 + 1 gives "…-06-30".
        lastMonth = month + nextMonthNum;
        // The loop folds the offset back into 1 to 12 and adds a year for each 12 months passed,
        // so month 11 plus 3 becomes month 2 of the following year.
        while (lastMonth > 12) {
            lastMonth -= 12;
            lastYear++;
        }
        int lastMaxDay = getMonthDays(lastYear,lastMonth);

        String firstDay = lastYear + "-";
        if (lastMonth < 10) {
            firstDay += "0" + lastMonth;
        } else {
            firstDay += lastMonth;
        }
        firstDay += "-" + lastMaxDay;
        Ln.e("getNextMonthMaxDayTime date = " + firstDay);
        return TimeUtils.getDate(firstDay);
    }

    /**
     * @param year  当前设置的年
     * @param month 当前设置的月
     * @return 获取当月的最后一天
     */
    public static long getCurrentMonthMaxDayTime(int year, int month) {
        int currentYear = year;
        int currentMonth = month;
        // Unlike the other builders, this one keeps the given month and yields its last day, e.g.
        // month 4 gives 04 and 30 after the year.
        int currentMaxDay = getMonthDays(currentYear,currentMonth);

        String firstDay = currentYear + "-";
        if (currentMonth < 10) {
            firstDay += "0" + currentMonth;
        } else {
            firstDay += currentMonth;
        }
        firstDay += "-" + currentMaxDay;

        Ln.e("getCurrentMonthMaxDayTime date = " + firstDay);
        return TimeUtils.getDate(firstDay);
    }
}
