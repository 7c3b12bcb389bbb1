/*
 * Converts dp and sp to whole pixels with TypedValue.applyDimension and Math.round, e.g. 10 dp at
 * density 1.5 gives 15 px.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp and sp to pixels with the system metrics, or a given context's.
 */
public class DimentionUtils {

    public static int convertDpToPx(float dp) {
        return convertDpToPx(dp, null);
    }

    public static int convertDpToPx(float dp, Context context) {
        // A null context falls back to the system resources, which the one-argument form and
        // convertSpToPx always use.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int convertSpToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }
}
