/*
 * Process-wide singleton holding a Context and a release flag that starts as false. The instance
 * is created lazily on the first getInstance call under a class lock, and the Context stays null
 * until setContext is called.
 */
package com.draremex.academy.base;

import android.content.Context;

public class BaseContanst {

    private static BaseContanst mInstance;

    // 是否发布状态, false表示测试状态
    public boolean mIsRelease = false;

    public static BaseContanst getInstance() {
        if (mInstance == null) {
            synchronized (BaseContanst.class) {
                // The second check inside the lock stops two racing callers from each creating an
                // instance.
                if (mInstance == null) {
                    mInstance = new BaseContanst();
                }
            }
        }
        return mInstance;
    }

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setIsRelease(boolean isRelease) {
        mIsRelease = isRelease;
    }

    public boolean isRelease() {
        return mIsRelease;
    }

}
