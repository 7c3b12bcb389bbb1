/*
 * Returns the status bar height by passing the context straight to ScreenUtils.getStatusHeight.
 */
package com.draremex.academy.utils;

import android.content.Context;

public class StatusBarUtilsOld {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusHeight(context);
    }
}
