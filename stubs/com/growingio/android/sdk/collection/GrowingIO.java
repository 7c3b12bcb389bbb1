// Stand-in for GrowingIO (analytics service), which can't be had here: events and variables are
// accepted and dropped.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.view.View;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    /**
     * Both arguments are ignored and nothing starts; the shared instance that getInstance also
     * gives is returned.
     */
    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void setViewContent(View view, String content) {
    }

    public GrowingIO track(String eventName) {
        return this;
    }

    public GrowingIO track(String eventName, Number number) {
        return this;
    }

    public GrowingIO track(String eventName, JSONObject variable) {
        return this;
    }

    public GrowingIO track(String eventName, Number number, JSONObject variable) {
        return this;
    }

    public GrowingIO setAppVariable(String key, String value) {
        return this;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }

    public GrowingIO setPageVariable(Object page, String key, String value) {
        return this;
    }

    public GrowingIO setPageVariable(Object page, String key, Number value) {
        return this;
    }
}
