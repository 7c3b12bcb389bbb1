/*
 * Reads sizes and density from a context's display metrics and converts between units with casts
 * that round half up. The real display size comes from the window manager's default display.
 */
package com.draremex.academy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size, density and orientation.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Uses scaledDensity, which includes the user's font scale, e.g. 42 px at scaledDensity 3
        // gives 14 sp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Size from the resources' metrics, which can be smaller than the real size that
     * getDisplayWidth and getDisplayHeight return.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Real size of the display, system bars included.
     */
    public static int getDisplayWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // Without a window manager the resources' metrics are copied, so the result then
            // matches getScreenWidth and getScreenHeight.
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getStatusHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; gives 0 when no such id is
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isScreenPortrait(Context context) {
        // Any orientation that is not landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setScreenPortrait(Activity activity, boolean portrait) {
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
