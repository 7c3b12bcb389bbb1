/*
 * Formats a watch count as is below ten thousand, and at or above it in units of ten thousand
 * rounded half-up to one decimal.
 */
package com.draremex.academy.discover;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.draremex.academy.R;

public class FormatUtils {
    public static String formatWatchCount(Context context, int count) {
        String result;
        if (count < 10000) {
            result = String.format(context.getString(R.string.live_watch_count), count);
        } else {
            // For example, 12345 becomes 1.2345 and is then rounded to 1.2 before it fills the
            // format string.
            float watchCount = count / 10000.0f;
            watchCount = BigDecimal.valueOf(watchCount).setScale(1, RoundingMode.HALF_UP).floatValue();
            result = String.format(context.getString(R.string.live_watch_count_2), watchCount);
        }
        return result;
    }

    public static String formatWatchCount(int count) {
        // Counts below 10000, negatives included, are returned as plain digits; 12345 returns
        // "1.2万".
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            float watchCount = count / 10000.0f;
            watchCount = BigDecimal.valueOf(watchCount).setScale(1, RoundingMode.HALF_UP).floatValue();
            return watchCount + "万";
        }
    }
}
