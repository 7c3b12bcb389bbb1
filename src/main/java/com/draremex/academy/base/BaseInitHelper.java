/*
 * Process-wide holder for one configurable class-name string that defaults to the login activity's
 * name. getInstance creates the single instance lazily and checks again inside the class lock, so
 * racing first calls create only one.
 */
package com.draremex.academy.base;

public class BaseInitHelper {

    public String getNetFailKickClassName() {
        return mNetFailKickClassName;
    }

    public void setNetFailKickClassName(String netFailKickClassName) {
        mNetFailKickClassName = netFailKickClassName;
    }

    private String mNetFailKickClassName = "com.draremex.academy.me.LoginActivity";

    private static BaseInitHelper mInstance = null;
    public static BaseInitHelper getInstance() {
        if(mInstance == null) {
            synchronized (BaseInitHelper.class) {
                if(mInstance == null) {
                    mInstance = new BaseInitHelper();
                }
            }
        }
        return mInstance;
    }
}
