/*
 * Holds one process-wide static value with a plain getter and setter; it stays null until
 * setWx_app_id is first called.
 */
package com.draremex.academy.common;

/**
 * 通用的appkey
 *
 */
public class CommonAppKey {

    /**
     * 微信的APPKEY
     */
    private static String wx_app_id = null;

    public static String getWx_app_id() {
        return wx_app_id;
    }

    public static void setWx_app_id(String wx_app_id) {
        CommonAppKey.wx_app_id = wx_app_id;
    }
}
