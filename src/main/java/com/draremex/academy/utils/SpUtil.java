/*
 * Singleton over one private preferences file of boolean switches. Every call fetches the context
 * from BaseContanst again, so reads and writes start working once the context is set, without
 * creating a new instance.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draremex.academy.base.BaseContanst;

/**
 * Developer switches (DevTools) in their own preferences file. Before the app context is set,
 * reads give the default and writes are dropped.
 */
public class SpUtil {

    private static final String SP_NAME = "draremex_dev_tools_sp_name";

    /**
     * These are instance fields, so callers reach the keys through getInstance().
     */
    public final String KEY_USE_LEAKCANARY = "KEY_USE_LEAKCANARY";
    public final String KEY_USE_BLOCKCANARY = "KEY_USE_BLOCKCANARY";
    public final String KEY_USE_GT = "KEY_USE_GT";
    public final String KEY_USE_DEBUG = "KEY_USE_DEBUG";
    public final String KEY_USE_HTTPS = "KEY_USE_HTTPS";

    private static final SpUtil INSTANCE = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        Context context = BaseContanst.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key that was never set reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // apply writes to disk in the background, but the next getBoolean sees the new value
            // at once.
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
