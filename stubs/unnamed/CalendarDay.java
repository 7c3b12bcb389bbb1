// Stand-in for the outside calendar library's immutable date value (a Joda DateTime-like day:
// months 1-12, day of week 1 = Monday .. 7 = Sunday, weeks of the year starting on Sunday).
package unnamed;

import java.util.Calendar;

public class CalendarDay {

    private final long millis;

    public CalendarDay(long millis) {
        this.millis = millis;
    }

    public CalendarDay(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        this.millis = calendar.getTimeInMillis();
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private CalendarDay plus(int field, int amount) {
        Calendar calendar = calendar();
        calendar.add(field, amount);
        return new CalendarDay(calendar.getTimeInMillis());
    }

    public int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeek() {
        int day = calendar().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public int getWeekDay() {
        return getDayOfWeek();
    }

    public int getWeekOfYear() {
        return calendar().get(Calendar.WEEK_OF_YEAR);
    }

    public long getMillis() {
        return millis;
    }

    public long getTimeInMillis() {
        return millis;
    }

    public CalendarDay plusDays(int days) {
        return plus(Calendar.DAY_OF_MONTH, days);
    }

    public CalendarDay addDays(int days) {
        return plusDays(days);
    }

    public CalendarDay addWeeks(int weeks) {
        return plus(Calendar.WEEK_OF_YEAR, weeks);
    }

    public CalendarDay minusWeeks(int weeks) {
        return plus(Calendar.WEEK_OF_YEAR, -weeks);
    }

    public CalendarDay plusMonths(int months) {
        return plus(Calendar.MONTH, months);
    }
}
