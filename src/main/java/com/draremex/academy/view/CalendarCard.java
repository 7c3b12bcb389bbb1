/*
 * Builds one month as a vertical stack of horizontal rows: weekday names starting on Sunday, then
 * week rows of seven equal-width cells. The given states are indexed by day of month, and the
 * month's first weekday sets how many blank cells lead the first row. Each day cell captures its
 * own date and passes taps to the listener, which is read at tap time and so may be set after
 * construction.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.databean.CustomDate;

import java.util.Calendar;
import java.util.List;

/**
 * One month of the daily-question calendar: a row of weekday names, then a week per row. Each day
 * is coloured by its answer state and reports taps.
 */
public class CalendarCard extends LinearLayout {

    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK, where Sunday is 1, so the offset below
     * lines days up with these columns.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 日历cell点击
     */
    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    private OnCellClickListener onCellClickListener;

    /**
     * datesStatus holds the days of custom's month that have a state; a day may be missing.
     */
    public CalendarCard(Context context, List<CustomDate> datesStatus, CustomDate custom) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout header = newRow();
        for (String name : WEEK_NAMES) {
            header.addView(newCell(name, Color.GRAY));
        }

        // Indexed by day of month, 1 to 31, with slot 0 unused; a later entry for the same day
        // replaces an earlier one.
        CustomDate[] days = new CustomDate[32];
        if (datesStatus != null) {
            for (CustomDate date : datesStatus) {
                days[date.getDay()] = date;
            }
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time from getInstance so only the date set next counts;
        // Calendar months are 0-based, hence getMonth() - 1.
        calendar.clear();
        calendar.set(custom.getYear(), custom.getMonth() - 1, 1);
        // Gives the number of blank cells before day 1: a month starting on a Wednesday has
        // DAY_OF_WEEK 4 and offset 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        LinearLayout row = null;
        // A new row starts every 7 cells: with offset 3 and 31 days there are 34 cells, rows start
        // at 0, 7, 14, 21 and 28, and the last row holds 6.
        for (int cell = 0; cell < offset + monthDays; cell++) {
            if (cell % 7 == 0) {
                row = newRow();
            }
            int day = cell - offset + 1;
            if (day < 1) {
                row.addView(newCell("", Color.TRANSPARENT));
                continue;
            }
            // A day without a given state is built from custom as FUTURE, which colorOf draws
            // light gray.
            final CustomDate date = days[day] != null ? days[day]
                    : CustomDate.modifiDayForObject(custom, day, CustomDate.State.FUTURE);
            TextView dayView = newCell(String.valueOf(day), colorOf(date.getState()));
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCellClickListener != null) {
                        onCellClickListener.clickDate(date);
                    }
                }
            });
            row.addView(dayView);
        }
        // Pads the last week with blanks so its cells keep full-row widths; the example above gets
        // one blank.
        while (row != null && row.getChildCount() < 7) {
            row.addView(newCell("", Color.TRANSPARENT));
        }
    }

    public void setOnCellClickListenner(OnCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    private static int colorOf(CustomDate.State state) {
        if (state == null) {
            return Color.LTGRAY;
        }
        switch (state) {
            case RIGHT:
                return Color.rgb(0x34, 0xC7, 0x59);
            case WRONG:
                return Color.rgb(0xFF, 0x3B, 0x30);
            case TODAY:
                return Color.rgb(0x00, 0x7A, 0xFF);
            case NOANSWER:
                return Color.DKGRAY;
            default:
                return Color.LTGRAY;
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        // 10dp in pixels, e.g. 20px at density 2.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 splits each row into seven equal columns, whatever the text width.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
