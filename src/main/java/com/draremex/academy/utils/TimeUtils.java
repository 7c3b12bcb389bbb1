/*
 * Converts between millisecond timestamps, date and time strings in many fixed patterns, and
 * durations in seconds or milliseconds, all through static methods. Formatting goes through the
 * shared static SimpleDateFormat fields or through a fresh formatter made per call. Every
 * formatter here works in the default time zone, and in the default locale unless the field sets
 * one. The string parsers built on these formatters log a ParseException and return 0, so 0 stands
 * for both a failed parse and the epoch. Methods with an isUTC or needZoneSet flag shift the
 * instant by getZoneOffset before formatting or after parsing.
 */
package com.draremex.academy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.CalendarDay;
import unnamed.ExceptionLogger;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * Durations in milliseconds. MINUTE and MINUTE_MILLIS, HOUR and HOUR_MILLIS, and DAY and
     * DAY_MILLIS hold equal values, for example 86,400,000 for a day.
     */
    public static final long SECOND_MILLIS = 1000L;
    public static final long MINUTE = 60L * 1000L;
    public static final long MINUTE_MILLIS = 60 * 1000L;
    public static final long HALF_HOUR_MILLIS = 30 * 60 * 1000L;
    public static final long HOUR = 3600L * 1000L;
    public static final long HOUR_MILLIS = 60 * 60 * 1000L;
    public static final long DAY = 24L * HOUR;
    public static final long DAY_MILLIS = 24 * 3600 * 1000L;
    /**
     * DAY3 holds twice DAY, which is 172,800,000 ms, and MONTH below counts 31 days.
     */
    public static final long DAY3 = DAY * 2;
    public static final long WEEK = 7 * DAY;
    public static final long MONTH = 31L * DAY;
    public static final long YEAR = 31588292736L;

    public static final long DELEY_TIME = 3000L;

    //yyyy-MM-dd HH:mm:ss
    public static final SimpleDateFormat mFormatTime
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //yyyy-MM-dd
    public static final SimpleDateFormat mFormatDate
            = new SimpleDateFormat("yyyy-MM-dd");

    //yyyy-MM-dd HH:mm
    public static final SimpleDateFormat mFormatMinute
            = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    //yyyy-MM-dd'T'HH:mm:ss
    //2015-01-28T15:55:58
    public static final SimpleDateFormat mFormatTimeISO
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Both ISO patterns quote their Z and .000Z suffixes, so the suffixes are matched as literal
     * text, not read as a zone. The time is still taken in the default zone, and input lacking the
     * exact suffix fails to parse.
     */
    public static final SimpleDateFormat mFormatTimeISO8601
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    public static final SimpleDateFormat mFormatTimeISO8601_000Z
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'");

    //MM-dd HH:mm
    public final static SimpleDateFormat mFormatShortDisplayTime
            = new SimpleDateFormat("MM-dd HH:mm");


    //MM月dd日 HH:mm
    public final static SimpleDateFormat mFormatShortChineseTime
            = new SimpleDateFormat("MM月dd日 HH:mm");

    //yyyy年MM月dd日 HH:mm
    public final static SimpleDateFormat mFormatChineseTime
            = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    //yyyy年MM月dd日
    public final static SimpleDateFormat mFormatChineseTimeShort
            = new SimpleDateFormat("yyyy年MM月dd日");

    //MMM dd, HH:mm
    public final static SimpleDateFormat mFormatShortEnglishTime
            = new SimpleDateFormat("MMM dd, HH:mm", Locale.ENGLISH);


    //MMMM dd, yyyy HH:mm
    public final static SimpleDateFormat mFormatEnglishTime
            = new SimpleDateFormat("MMMM dd, yyyy HH:mm", Locale.ENGLISH);

    //yyyy年MM月dd日 EEEE HH:mm
    public final static SimpleDateFormat mFormatChineseTimeWithWeek
            = new SimpleDateFormat("yyyy年MM月dd日 EEEE HH:mm", Locale.CHINA);

    //MM月dd日 EEEE HH:mm
    public final static SimpleDateFormat mFormatShortChineseTimeWithWeek
            = new SimpleDateFormat("MM月dd日 EEEE HH:mm", Locale.CHINA);


    //EEE  MMMM dd, yyyy HH:mm
    public final static SimpleDateFormat mFormatEnglishTimeWithWeek
            = new SimpleDateFormat("EEE  MMMM dd, yyyy HH:mm", Locale.ENGLISH);

    //EEE  MMMM dd, HH:mm
    public final static SimpleDateFormat mFormatShortEnglishTimeWithWeek
            = new SimpleDateFormat("EEE  MMMM dd, HH:mm", Locale.ENGLISH);

    //EEEE
    public static final SimpleDateFormat mFormatWeek
            = new SimpleDateFormat("EEEE");

    //MMMM
    public static final SimpleDateFormat mFormatMonth
            = new SimpleDateFormat("MMMM");

    //dd
    public static final SimpleDateFormat mFormatDay
            = new SimpleDateFormat("dd");

    /**
     * Hours and minutes on a 24-hour clock, shared by getHour and getHourMTime.
     */
    public static final SimpleDateFormat mFormatHour
            = new SimpleDateFormat("HH:mm");

    //HH:mm:ss
    public static final SimpleDateFormat mFormatHourMS
            = new SimpleDateFormat("HH:mm:ss");

    public static final SimpleDateFormat mFormatMonthDay
            = new SimpleDateFormat("MM月dd日");

    /**
     * No separator stands between the day and the hour, so 20:05:09 is written as the date
     * followed directly by "200509".
     */
    public static final SimpleDateFormat mFormatNoSpaseTime
            = new SimpleDateFormat("yyyy-MM-ddHHmmss");

    /**
     * Slash-separated pattern read by getTimeSlash and, through it, by getRentMonthDay.
     */
    public static final SimpleDateFormat mFormatTimeSlash
            = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    /**
     * 判断两个时间是否为同一天
     *
     * @param msDate1 时间
     * @param msDate2 时间
     * @return true为同一天，false非同一天
     */
    public static boolean isSameDay(long msDate1, long msDate2) {
        // Both instants are written as yyyyMMdd in the default zone and compared as strings. So
        // 23:59 and 00:01 on the next day give different strings and return false, though they are
        // only two minutes apart.
        boolean same;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date1 = new Date(msDate1);
        Date date2 = new Date(msDate2);

        String day1 = sdf.format(date1);
        String day2 = sdf.format(date2);

        same = day1.equals(day2);

        return same;
    }

    /**
     * 判断两个时间是否为同一年
     *
     * @param msDate1
     * @param msDate2
     * @return
     */
    public static boolean isSameYear(long msDate1, long msDate2) {
        boolean same = false;
        // One Calendar in the default zone is reused for both instants, so each year must be read
        // right after its own setTimeInMillis call and before the next call overwrites it.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(msDate1);
        int year1 = calendar1.get(Calendar.YEAR);
        calendar1.setTimeInMillis(msDate2);
        int year2 = calendar1.get(Calendar.YEAR);
        same = year1 == year2;
        return same;
    }

    /**
     * 判断两个时间是否为同一月
     *
     * @param msDate1
     * @param msDate2
     * @return
     */
    public static boolean isSameMonth(long msDate1, long msDate2) {
        boolean same = false;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(msDate1);
        int month1 = calendar1.get(Calendar.MONTH);
        calendar1.setTimeInMillis(msDate2);
        int month2 = calendar1.get(Calendar.MONTH);
        // The same month number recurs every year, so the year check is also required; without it,
        // January of two different years would match.
        same = month1 == month2 && isSameYear(msDate1, msDate2);
        return same;
    }

    /**
     * 获取当日最开始的时间戳
     *
     * @return
     */
    public static long getToday() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // clearTime1 zeroes the hour, minute, second and millisecond but keeps the date, which
        // gives local midnight at the start of today.
        clearTime1(calendar);
        return calendar.getTime().getTime();
    }

    /**
     * 获取昨日最开始的时间戳
     *
     * @return
     */
    public static long getYestday() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        clearTime1(calendar);
        // Subtracting a day after clearing gives the previous midnight. Calendar.add carries
        // across month and year boundaries, so on the first of a month this lands on the last day
        // of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime().getTime();
    }

    /**
     * 将String日期转成时间戳
     */
    public static long formatStringDate(String sDate) {
        // An unparseable string is logged and 0 is returned. SimpleDateFormat.parse ignores any
        // text that follows a valid yyyy-MM-dd prefix.
        long time = 0;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt = date.parse(sDate);
            time = dt.getTime();
        } catch (ParseException e) {
            ExceptionLogger.log(e);
        }
        return time;
    }

    /**
     * 根据给定的年月日创建时间戳
     *
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return
     */
    public static long getTime(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is Calendar's zero-based month, where 0 is January. set(year, month, day)
        // keeps the hour, minute, second and millisecond of the current time, so two calls on the
        // same day return different values. The lenient Calendar rolls days over, so day 32 of
        // month 0 becomes February 1.
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    /**
     * 根据时间戳生成日期 xx月xx日
     *
     * @param time
     * @return
     */
    public static String getFormatDate5(long time) {
        // This pattern has no 日 after the day, so the result ends with the two-digit day, for
        // example "03月07".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd");
        return sdf.format(time);
    }

    /**
     * 获取 hh:mm:ss格式的时间
     *
     * @param totalSeconds
     * @return
     */
    public static String getTime(long totalSeconds) {
        String format = "";
        if (totalSeconds < 60 * 60) {
            // Under an hour renders as mm:ss, otherwise as HH:mm:ss. For example, 125 gives
            // "02:05" and 3725 gives "01:02:05".
            format = String.format("%02d", (totalSeconds % 3600) / 60) + ":" +
                    String.format("%02d", (totalSeconds % 3600) % 60);
        } else {
            format = String.format("%02d", totalSeconds / 3600) + ":" +
                    String.format("%02d", (totalSeconds % 3600) / 60) + ":" +
                    String.format("%02d", (totalSeconds % 3600) % 60);
        }
        return format;
    }

    /**
     * 根据毫秒数获取 mm:ss 格式的时间
     */
    public static String getTime1(int time) {
        // hh receives whole minutes and mm the remaining seconds. Minutes are not capped at 60, so
        // 3,725,000 ms gives "62:05".
        int second = time / 1000;
        int hh = second / 60;
        int mm = second - hh * 60;

        return String.format("%02d", hh) + ":" + String.format("%02d", mm);
    }

    /**
     * 根据秒数获取 mm:ss 格式的时间
     */
    public static String getTime2(int second) {
        // Same split as getTime1 but starting from seconds: 125 gives "02:05" and 3,725 gives
        // "62:05".
        int hh = second / 60;
        int mm = second - hh * 60;

        return String.format("%02d", hh) + ":" + String.format("%02d", mm);
    }

    /**
     * 格式化时间，传入的参数为毫秒
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        Long second = 1000L;
        Long minute = second * 60;
        Long hour = minute * 60;
        Long day = hour * 24;
        Long h = hour;
        Long m = minute;
        Long s = second;

        long totalMills = time;

        // Whole days are folded back into the hours. Minutes and seconds are zero-padded but
        // the hour is not, so 3,725,000 ms gives "1:02:05".
        long d = totalMills / day;
        // h, m and s start out as unit sizes and are then overwritten with counts. Each step first
        // removes the milliseconds that the larger units have already taken.
        h = (totalMills - d * day) / h;
        m = (totalMills - d * day - h * hour) / m;
        s = (totalMills - d * day - h * hour - m * minute) / s;
        h += d * 24;

        StringBuilder timeDuration = new StringBuilder();

        // A negative input makes h negative and matches neither branch, so no hour part is
        // written; negative minutes and seconds print as "00".
        if (h > 0) {
            timeDuration.append(h + ":");
        } else if (h == 0) {
            timeDuration.append("00:");
        }
        if (m <= 0) {
            timeDuration.append("00:");
        } else if (m < 10) {
            timeDuration.append("0" + m + ":");
        } else {
            timeDuration.append(m + ":");
        }

        if (s <= 0) {
            timeDuration.append("00");
        } else if (s < 10) {
            timeDuration.append("0" + s);
        } else {
            timeDuration.append(s);
        }
        return timeDuration.toString();
    }

    /**
     * 设置时间为 00：00：00：00
     *
     * @param calendar
     */
    public static void clearTime1(Calendar calendar) {
        // Changes the given Calendar in place and keeps its date, so the result is midnight of
        // that day in the calendar's own zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 设置时间为 23：59：59：59
     *
     * @param calendar
     */
    public static void clearTime2(Calendar calendar) {
        // Changes the given Calendar in place, moving it to the last second of its day without
        // touching the date.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 59);
    }

    /**
     * 将timestamp转化为yyyy-MM-dd的日期格式
     * 格式化日期为yyyy-MM-dd
     *
     * @param millisecond
     * @return
     */
    public static String getFormatDate(long millisecond) {
        // Makes a fresh formatter on each call, working in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(millisecond);
    }

    public static String getFormatDateYMD(long millisecond) {
        // Same as getFormatDate, but with the year, month and day followed by 年, 月 and 日.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(millisecond);
    }


    /**
     * 获取时区的时间差值
     *
     * @return
     */
    public static int getZoneOffset() {
        // Gives the milliseconds east of UTC in the default zone at this moment, including any
        // daylight-saving shift. For UTC+8 without daylight saving this is 28,800,000.
        return Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET);
    }

    /**
     * 将当前时间减去时区差值，折合成UTC时区的时间
     *
     * @param curTime
     * @return
     */
    public static String convertToUTC(long curTime) {
        // Subtracting the offset makes local formatting show the UTC wall clock. The offset used
        // is the one in effect now, not at curTime, and the two differ when a daylight-saving
        // change falls between them.
        Date curdate = new Date(curTime - getZoneOffset());
        return mFormatMinute.format(curdate);
    }


    /**
     * 格式化当前时间 合规字符串，yyyy-MM-ddHHmmss
     */
    public static String getCurSpaceTime() {
        Date curDate = new Date();
        return mFormatNoSpaseTime.format(curDate);
    }

    /**
     * 格式化时间yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurTime() {
        Date curdate = new Date();
        return mFormatTime.format(curdate);
    }

    /**
     * 根据传入的ms时间戳 返回是否需要折合成utc时区 获取时间。
     *
     * @param curTime
     * @param needZoneSet 是否需要时间滚动档
     * @return
     */
    public static String getCurTimeFor8601(long curTime, boolean needZoneSet) {
        // When needZoneSet is true, the instant moves back by the local offset, so the literal Z
        // follows the UTC wall clock. Otherwise the local wall clock is printed with the same Z.
        if (needZoneSet) {
            Date curdate = new Date(curTime - getZoneOffset());
            return mFormatTimeISO8601.format(curdate);
        } else {
            Date curdate = new Date(curTime);
            return mFormatTimeISO8601.format(curdate);
        }
    }

    /**
     * 针对当前时间time 去格式化生成时间字符串
     *
     * @return
     */
    public static String getCurTime(long time) {
        Date curdate = new Date(time);
        return mFormatTime.format(curdate);
    }

    /**
     * 格式化当前时间 yyyy-MM-dd
     */
    public static String getCurDate() {
        Date curDate = new Date();
        return mFormatDate.format(curDate);
    }

    /**
     * 获取时间,yyyy-MM-dd
     */
    public static String getDate(Date date) {
        return mFormatDate.format(date);
    }

    /**
     * 获取时间,yyyy-MM-dd
     */
    public static String getDate(long curTime) {
        return mFormatDate.format(new Date(curTime));
    }

    /**
     * 根据ms年月份，获取此月份的年
     *
     * @param curTime
     * @return
     */
    public static int getYear(long curTime) {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(curTime);

        return tempCalendar.get(Calendar.YEAR);
    }

    /**
     * 根据ms年月份，获取此月份的月
     *
     * @param curTime
     * @return
     */
    public static int getMonth(long curTime) {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(curTime);

        // Calendar.MONTH is zero-based, so 1 is added to return a value from 1 to 12.
        return tempCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 从字符串获取date yyyy-MM-dd
     */
    public static long getDate(String str) {
        try {
            // Logs and returns 0 when the string does not begin with yyyy-MM-dd.
            return mFormatDate.parse(str).getTime();
        } catch (ParseException e) {
            ExceptionLogger.log(e);
        }
        return 0;
    }

    /**
     * Parses yyyy-MM-dd HH:mm in the default zone, returning 0 after logging on failure.
     */
    public static long getMinute(String str) {
        try {
            return mFormatMinute.parse(str).getTime();
        } catch (ParseException e) {
            ExceptionLogger.log(e);
        }
        return 0;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone, returning 0 after logging on failure.
     */
    public static long getTime(String str) {
        try {
            return mFormatTime.parse(str).getTime();
        } catch (ParseException e) {
            ExceptionLogger.log(e);
        }
        return 0;
    }

    /**
     * 获取时间 yyyy/MM/dd HH:mm:ss
     *
     * @param str
     * @return
     */
    public static long getTimeSlash(String str) {
        long milis = 0;
        // Blank input skips parsing and returns 0, the same as a failed parse.
        if (!StringUtils.isBlank(str)) {
            try {
                milis = mFormatTimeSlash.parse(str).getTime();
            } catch (ParseException e) {
                ExceptionLogger.log(e);
            }
        }
        return milis;
    }

    /**
     * 根据bool是否需要滚动时区设置 来 返回时间字符串
     *
     * @param date
     * @param isUTC
     * @return
     */
    public static String getDate(long date, boolean isUTC) {
        if (isUTC) {
            // This is the opposite direction to convertToUTC: the current offset is added, so on a
            // UTC+8 device the instant moves 8 hours forward before the date is formatted.
            return mFormatDate.format(new Date(date + getZoneOffset()));
        } else {
            return mFormatDate.format(new Date(date));
        }
    }

    /**
     * 获取时间 yyyy-MM-dd
     *
     * @param str
     * @param isUTC
     * @return
     */
    public static String getDate(String str, boolean isUTC) {
        if (!StringUtils.isBlank(str)) {

            // getDate(String) gives 0 for an unparseable string, so such input formats the epoch
            // instead of returning null; only blank input returns null.
            long date = TimeUtils.getDate(str);
            if (isUTC) {
                return mFormatDate.format(new Date(date + getZoneOffset()));
            } else {
                return mFormatDate.format(new Date(date));
            }
        }
        return null;
    }

    /**
     * 获取时间 yyyy-MM-dd HH:mm
     *
     * @param str
     * @param isUTC
     * @return
     */
    public static String getMinute(String str, boolean isUTC) {
        if (!StringUtils.isBlank(str)) {

            // Same rules as getDate(String, boolean), but at minute precision.
            long date = TimeUtils.getMinute(str);
            if (isUTC) {
                return mFormatMinute.format(new Date(date + getZoneOffset()));
            } else {
                return mFormatMinute.format(new Date(date));
            }
        }
        return null;
    }

    /**
     * 格式化时间为mm：ss的格式
     *
     * @param time
     * @return
     */
    public static String getMinuteSTime(long time) {
        String dateStr = "";
        // Dividing by 1000 drops the milliseconds before the cast to int. Minutes are not capped,
        // so an hour and a half gives "90:00".
        int second = (int) (time / 1000) % 60;
        int minutes = (int) (time / 1000) / 60;
        StringBuilder timeStr = new StringBuilder();
        if (minutes < 10) {
            timeStr.append("0").append(minutes);
        } else {
            timeStr.append(minutes);
        }
        timeStr.append(":");

        if (second < 10) {
            timeStr.append("0").append(second);
        } else {
            timeStr.append(second);
        }
        dateStr = timeStr.toString();

        return dateStr;
    }

    /**
     * 格式化时间为mm分ss秒的格式
     *
     * @param time
     * @return
     */
    public static String getMinuteSTimeChinese(long time) {
        String dateStr = "";
        // Same split as getMinuteSTime, with 分 and 秒 in place of the colon; 65,000 ms gives
        // "01分05秒".
        int second = (int) (time / 1000) % 60;
        int minutes = (int) (time / 1000) / 60;
        StringBuilder timeStr = new StringBuilder();
        if (minutes < 10) {
            timeStr.append("0").append(minutes);
        } else {
            timeStr.append(minutes);
        }
        timeStr.append("分");

        if (second < 10) {
            timeStr.append("0").append(second);
        } else {
            timeStr.append(second);
        }
        timeStr.append("秒");
        dateStr = timeStr.toString();

        return dateStr;
    }

    /**
     * 格式化时间为mm分钟的格式
     *
     * @param time
     * @return
     */
    public static String getMinuteTimeChinese(long time) {
        String dateStr = "";
        int second = (int) (time / 1000) % 60;
        int minutes = (int) (time / 1000) / 60;
        StringBuilder timeStr = new StringBuilder();
        // Any leftover second rounds the minutes up: 60,000 ms gives "1分钟", 61,000 gives "2分钟" and
        // 0 gives "0分钟". Milliseconds under a second are dropped, so 60,500 still gives "1分钟".
        if (second > 0) {
            timeStr.append(minutes + 1);
        } else {
            timeStr.append(minutes);
        }
        timeStr.append("分钟");

        dateStr = timeStr.toString();
        return dateStr;
    }

    /**
     * 获取星期数 EEEE
     */
    public static String getWeek(Date date) {
        // A null date means now, here and in getMonth, getDay and getHour below.
        Date d = date == null ? new Date() : date;
        return mFormatWeek.format(d);
    }

    /**
     * 获取月份 MMMM
     */
    public static String getMonth(Date date) {
        Date d = date == null ? new Date() : date;
        return mFormatMonth.format(d);
    }

    /**
     * 获取几号 dd
     */
    public static String getDay(Date date) {
        Date d = date == null ? new Date() : date;
        return mFormatDay.format(d);
    }

    public static String getHour(Date date) {
        Date d = date == null ? new Date() : date;
        return mFormatHour.format(d);
    }

    /**
     * 将 HH:mm:ss 格式的时间串（可带小数部分）转换成秒数
     */
    public static long getTimeFromHourMS(String value) {
        if (StringUtils.isBlank(value)) {
            return 0;
        }
        // Everything from the last dot on is dropped, so "01:02:03.5" becomes "01:02:03" and
        // returns 3,723. Input without exactly three colon-separated parts throws
        // IllegalArgumentException, and a non-numeric part throws NumberFormatException from
        // Long.parseLong.
        if (value.lastIndexOf(".") != -1) {
            value = value.substring(0, value.lastIndexOf("."));
        }
        String[] parts = value.split(":");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Can't parse time string: " + value);
        }
        long hourMinuteSeconds = Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L;
        return Long.parseLong(parts[2]) + hourMinuteSeconds;
    }

    /**
     * 获取小时 HH:mm
     */
    public static String getHour(long curTime, boolean isUTC) {
        if (isUTC) {
            // Adds the offset, as getDate(long, boolean) does, then formats HH:mm.
            return mFormatHour.format(new Date(curTime + getZoneOffset()));
        } else {
            return mFormatHour.format(new Date(curTime));
        }
    }

    /**
     * 获取小时 HH:mm
     */
    public static String getHourMTime(long curTime) {
        return mFormatHour.format(new Date(curTime));

    }

    /**
     * 获取具体的时间  yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getTimeFromUtc(long time) {
        // Subtracts the current offset, as convertToUTC does, but prints down to the second.
        Date curdate = new Date(time - getZoneOffset());
        return mFormatTime.format(curdate);
    }

    /**
     * 获取具体的时间  HH:mm:ss
     *
     * @return
     */
    public static String getHourMSTimeFromUtc(long time) {
        Date curdate = new Date(time - getZoneOffset());
        return mFormatHourMS.format(curdate);
    }


    /**
     * 获取具体的时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime(long curTime, boolean isUTC) {
        if (isUTC) {
            return mFormatTime.format(new Date(curTime + getZoneOffset()));
        } else {
            return mFormatTime.format(new Date(curTime));
        }
    }

    /**
     * 获取 yyyy-MM-dd HH:mm
     *
     * @return
     */
    public static String getMinute(long date, boolean isUTC) {
        if (isUTC) {
            return mFormatMinute.format(new Date(date + getZoneOffset()));
        } else {
            return mFormatMinute.format(new Date(date));
        }
    }

    /**
     * 将合规时间字符串 转化为毫秒时间
     *
     * @return
     */
    public static long getDateFrom8601(String str) {
        long milis = 0;
        if (!StringUtils.isBlank(str)) {
            try {
                // Blank input, or a string that does not match the quoted-Z pattern, returns 0.
                // Because Z is literal, the time is read as local wall time.
                milis = mFormatTimeISO8601.parse(str).getTime();
            } catch (ParseException e) {
                ExceptionLogger.log(e);
            }
        }
        return milis;
    }

    /**
     * 将合规ISO时间字符串 转化为毫秒时间串
     *
     * @return
     */
    public static long getDateFromISO(String str) {
        long milis = 0;
        if (!StringUtils.isBlank(str)) {
            try {
                // Same as getDateFrom8601, but the pattern has no Z suffix.
                milis = mFormatTimeISO.parse(str).getTime();
            } catch (ParseException e) {
                ExceptionLogger.log(e);
            }
        }
        return milis;
    }

    /**
     * 获取 MM月dd日
     *
     * @param milis
     * @return
     */
    public static String getMonthDay(long milis) {
        return mFormatMonthDay.format(new Date(milis));
    }

    /**
     * 获取 XX月XX日
     *
     * @param str
     * @return
     */
    public static String getRentMonthDay(String str) {
        if (StringUtils.isBlank(str)) {
            // Blank input returns the fixed text "01-01", not a formatted MM月dd日 value.
            return "01-01";
        } else {
            // A non-blank string that fails to parse reaches 0 through getTimeSlash, so the
            // epoch's month and day are formatted in the local zone.
            return mFormatMonthDay.format(new Date(getTimeSlash(str)));
        }
    }

    /**
     * 将合规时间字符串 转化为加上时区差值的毫秒时间
     *
     * @return
     */
    public static long getTimeFrom8601UTC(String str) {
        long milis = 0;
        if (!StringUtils.isBlank(str)) {
            try {
                milis = mFormatTimeISO8601.parse(str).getTime();
                // The offset is added only after a successful parse; on failure 0 is returned
                // unshifted.
                milis = milis + getZoneOffset();
            } catch (ParseException e) {
                ExceptionLogger.log(e);
            }
        }
        return milis;
    }

    /**
     * 解析 "yyyy-MM-dd'T'HH:mm:ss'.000Z'" 格式的时间，并加上时区差值
     *
     * @param str
     * @return
     */
    public static long getTimeFrom8601UTC000Z(String str) {
        long milis = 0;
        if (!StringUtils.isBlank(str)) {
            try {
                milis = mFormatTimeISO8601_000Z.parse(str).getTime();
                // The fraction must be exactly ".000Z" for the parse to succeed; the offset
                // handling matches getTimeFrom8601UTC.
                milis = milis + getZoneOffset();
            } catch (ParseException e) {
                ExceptionLogger.log(e);
            }
        }
        return milis;
    }

    /**
     * 获取展示时间
     *
     * @param curTime
     * @param isUTC
     * @return
     */
    public static String getDisplayTime(long curTime, boolean isUTC) {
        if (isUTC) {
            // Gives the same output as getMinute(long, boolean).
            return mFormatMinute.format(new Date(curTime + getZoneOffset()));
        } else {
            return mFormatMinute.format(new Date(curTime));
        }
    }

    /**
     * 获取“MM月dd日 EEEE HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getShortChineseTimeWithWeek(long date) {
        Date netDate = (new Date(date));
        return mFormatShortChineseTimeWithWeek.format(netDate);
    }

    /**
     * 获取“yyyy年MM月dd日 EEEE HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getChineseTimeWithWeek(long date) {
        Date netDate = (new Date(date));
        return mFormatChineseTimeWithWeek.format(netDate);
    }


    /**
     * 获取“EEE  MMMM dd, HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getShortEnglishTimeWithWeek(long date) {
        Date netDate = (new Date(date));
        return mFormatShortEnglishTimeWithWeek.format(netDate);
    }

    /**
     * 获取“EEE  MMMM dd, yyyy HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getEnglishTimeWithWeek(long date) {
        Date netDate = (new Date(date));
        return mFormatEnglishTimeWithWeek.format(netDate);
    }

    /**
     * 获取“MM月dd日 HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getShortChineseTime(long date) {
        Date netDate = (new Date(date));
        return mFormatShortChineseTime.format(netDate);
    }

    /**
     * 获取“MMM dd, HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getShortEnglishTime(long date) {
        Date netDate = (new Date(date));
        return mFormatShortEnglishTime.format(netDate);
    }

    /**
     * 获取年月日时分“yyyy年MM月dd日 HH:mm”格式时间
     *
     * @param date
     * @return
     */
    public static String getChineseTime(long date) {
        Date netDate = (new Date(date));
        return mFormatChineseTime.format(netDate);
    }

    public static String getChineseTimeShort(long date) {
        Date netDate = (new Date(date));
        return mFormatChineseTimeShort.format(netDate);
    }

    /**
     * 获取“MMMM dd, yyyy HH:mm”格式时间
     *
     * @param curTime
     * @param isNeedUTC
     * @return
     */
    public static String getEnglishTime(long curTime, boolean isNeedUTC) {
        if (isNeedUTC) {
            return mFormatEnglishTime.format(new Date(curTime + getZoneOffset()));
        } else {
            return mFormatEnglishTime.format(new Date(curTime));
        }
    }

    /**
     * 获取“MM-dd HH:mm”格式时间
     *
     * @param milis
     * @return
     */
    public static String getShortDisplayTime(long milis) {
        return mFormatShortDisplayTime.format(new Date(milis));
    }


    /**
     * 根据时间获得是星期几
     *
     * @return 周日 ~ 周六
     */
    public static String getWeekOfDate(long time) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        Date date = new Date(time);
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[w];
    }


    /**
     * 获取两个时间相差的天数
     *
     * @return 相差天数
     */
    public static int getDaysGap(long startTime, long endTime) {
        // Integer division truncates toward zero: 36 hours gives 1 and minus 36 hours gives -1. It
        // counts whole 24-hour blocks, not calendar days crossed, so 23:00 to 01:00 the next day
        // gives 0.
        return (int) ((endTime - startTime) / DAY_MILLIS);
    }

    /**
     * 获取当前时间 “HH”
     *
     * @return HH 24小时制
     */
    public static int getCurHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当日零点的时间戳
     *
     * @return
     */
    public static long getStartTime() {
        // Gives the same result as getToday: local midnight today.
        final Calendar c = Calendar.getInstance();

        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }


    /**
     * 根据时间串得到long型时间数据
     *
     * @param value
     * @return
     */
    public static long getTimeFromString(String value) {
        long time;
        // Blank or non-numeric input falls back to the current time, not 0. A numeric value is
        // returned as it is, with no check of its unit.
        if (StringUtils.isBlank(value)) {
            time = System.currentTimeMillis();
        } else {
            try {
                time = Long.parseLong(value);
            } catch (NumberFormatException e) {
                time = System.currentTimeMillis();
            }
        }
        return time;
    }

    /**
     * 获取课表tab每页的时间
     *
     * @param timeV
     * @return
     */
    public static String getLiveTabTime(long timeV) {
        CalendarDay target = new CalendarDay(timeV);
        CalendarDay today = new CalendarDay(System.currentTimeMillis());

        //年月与当日相同时，才判断是否为今天、昨天或明天
        if (target.getYear() == today.getYear() && target.getMonth() == today.getMonth()) {
            // The match is on day numbers within the same month, so a target in the next or
            // previous month is shown as month and day text even when it is one day away.
            if (target.getDay() == today.getDay()) {
                return "今天";
            } else if (target.getDay() == (today.getDay() - 1)) {
                return "昨天";
            } else if (target.getDay() == (today.getDay() + 1)) {
                return "明天";
            }
        }
        // Builds the label from the target's getMonth and getDay values as they are.
        return target.getMonth() + "月" + target.getDay() + "日";
    }


    /**
     * 统计字符串中的字符个数
     *
     * @param s
     * @param ch
     * @return
     */
    public static int countChar(String s, char ch) {
        // A null s throws NullPointerException at toCharArray; "01:02:03" with ':' counts 2.
        int count = 0;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ch) {
                ++count;
            }
        }
        return count;
    }

    /**
     * 将时间串转换成秒长度
     *
     * @param value HH:mm:ss or mm:ss
     * @return
     */
    public static long getSecondByString(String value) {
        long duration = 0;

        SimpleDateFormat format = null;

        // Two colons select HH:mm:ss and one selects mm:ss. Any other count leaves format null, so
        // the resulting exception is caught below and 0 is returned.
        int countChar = TimeUtils.countChar(value, ':');
        if (countChar == 2) {
            format = new SimpleDateFormat("HH:mm:ss");
        } else if (countChar == 1) {
            format = new SimpleDateFormat("mm:ss");
        }

        try {
            Date parse = format.parse(value);
            Calendar gc = Calendar.getInstance();
            gc.setTime(parse);
            // The parsed time lies at the start of a year in the default zone. Lenient parsing
            // rolls overflowing hours into later days, and DAY_OF_YEAR minus 1 adds those days
            // back. So "25:00:00" gives 86,400 + 3,600 = 90,000, and "90:30" read as mm:ss gives
            // 5,430.
            duration = (gc.get(Calendar.DAY_OF_YEAR) - 1) * 86400L + gc.get(Calendar.HOUR_OF_DAY) * 3600
                    + gc.get(Calendar.MINUTE) * 60
                    + gc.get(Calendar.SECOND);
        } catch (Exception e) {
            Ln.e(e);
        }

        return duration;
    }

    /**
     * 格式化时间戳为基础格式
     *
     * @param timeStamp 毫秒时间戳
     * @param format    "yyyy-MM-dd HH:mm:ss"
     * @return 格式化时间
     */
    public static String formatDate(long timeStamp, String format) {
        // Makes a fresh formatter on each call, so any pattern can be used without touching the
        // shared fields. An invalid pattern throws IllegalArgumentException from the constructor.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        java.util.Date date = new Date(timeStamp);
        return formatter.format(date);
    }

}
