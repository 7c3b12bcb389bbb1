/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance, with typed get
 * and put methods and a clear. The constructor opens the file and one Editor that every write
 * reuses. getInstance builds the instance on its first call from the BaseContanst context and
 * returns that same object afterwards.
 */
package com.draremex.academy.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.draremex.academy.base.BaseContanst;

public class DynamicServerConfig {
    private static DynamicServerConfig mInstance = null;
    private static final String CONFIG_NAME = "draremex_config_sp_name";
    private SharedPreferences mConfigSharedPreferences;

    private SharedPreferences.Editor mEditor;
    /**
     * 通用动态配置
     */
    public static final String CONFIG_CLOSE = "0";
    public static final String CONFIG_OPEN = "1";

    /**
     * 订单动态化
     */
    public static final String KEY_FLUTTER_DETAIL = "show_flutter_order_detail";

    /**
     * 入口动态化
     */
    public static final String KEY_FLUTTER_WORK_ROM = "show_native_lx_workRoom_detail";

    /**
     * If context is null, both fields stay null, and any later get, put or clear call throws a
     * NullPointerException.
     */
    public DynamicServerConfig(Context context) {
        if (context != null) {
            mConfigSharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            if (mConfigSharedPreferences != null) {
                mEditor = mConfigSharedPreferences.edit();
            }
        }
    }

    public static DynamicServerConfig getInstance() {
        if (mInstance == null) {
            mInstance = new DynamicServerConfig(BaseContanst.getInstance().getContext());
        }
        return mInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mConfigSharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean flag) {
        // putBoolean writes with commit, which blocks until the write finishes. The other puts and
        // clear use apply, which returns at once and writes in the background.
        mEditor.putBoolean(key, flag).commit();
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0L.
     */
    public long getLong(String key) {
        return mConfigSharedPreferences.getLong(key, 0L);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public String getString(String key, String value) {
        return mConfigSharedPreferences.getString(key, value);
    }

    public void clear() {
        mEditor.clear().apply();
    }

}
