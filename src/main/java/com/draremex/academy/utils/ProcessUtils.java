package com.draremex.academy.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Process helpers.
 */
public class ProcessUtils {

    /**
     * The name of the process this code runs in, or "" when it is not among the running ones.
     */
    public static String myProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }
}
