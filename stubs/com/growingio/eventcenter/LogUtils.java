// Stand-in for GrowingIO event center's LogUtils: writes to the Android log.
package com.growingio.eventcenter;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
