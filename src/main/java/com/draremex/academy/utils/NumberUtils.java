package com.draremex.academy.utils;

import java.math.BigDecimal;

/**
 * Float comparisons and prices without trailing zeros.
 */
public class NumberUtils {

    private static final double EPSILON = 0.000001;

    public static boolean isFloatZero(float value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean isDoubleZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean equalsFloat(float a, float b) {
        return isFloatZero(a - b);
    }

    /**
     * Two decimals without trailing zeros, e.g. 12.50 gives "12.5" and 12.0 gives "12".
     */
    public static String removeDecimal(double value) {
        return removeDecimal(value, true);
    }

    /**
     * With round the value is rounded half up to two decimals first; without, it is cut there.
     */
    public static String removeDecimal(double value, boolean round) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value))
                .setScale(2, round ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN)
                .stripTrailingZeros();
        return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
    }
}
