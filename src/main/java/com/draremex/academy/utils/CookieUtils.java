/*
 * Builds the app's WebView cookies from build constants, device info and session values, and
 * writes them to the shared CookieManager under the single COOKIE_DOMAIN. Each cookie is formatted
 * by getCookieString, while the setCookie overloads and getCookies catch exceptions and only log
 * them. Because the values are read from SharedSession when the map is built, setCookie() has to
 * be called again after session data changes.
 */
package com.draremex.academy.utils;

import android.webkit.CookieManager;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;

import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionLogger;

public class CookieUtils {
    public static final String COOKIE_DOMAIN = ".app.example";

    public static void setCookie() {
        Map<String, String> cookies = getCookieMap();
        setCookie(cookies);
    }

    /**
     * A fresh map is built on each call, so it reflects the session values at that moment.
     */
    public static Map<String, String> getCookieMap() {
        Map<String, String> cookies = new HashMap<>();

        cookies.put("app_key", URL.APP_KEY);
        cookies.put("token", SystemUtils.getDeviceId());
        cookies.put("device", SystemUtils.getDeviceBrand());
        cookies.put("sk", SharedSession.getInstance().getSk());
        cookies.put("app_version", SharedSession.getInstance().getVersionName());
        cookies.put("categoryId", String.valueOf(SharedSession.getInstance().getCategoryId()));
        cookies.put("categoryName", SharedSession.getInstance().getCategoryName());

        return cookies;
    }

    /**
     * A blank key gives null. Otherwise the result is "key=value", then the domain, path "/" and a
     * max-age of 9000000 seconds, about 104 days.
     */
    public static String getCookieString(String key, String value) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        StringBuilder cookie = new StringBuilder();
        cookie.append(String.format("%s=%s", key, value));
        cookie.append(String.format(";domain=%s", COOKIE_DOMAIN));
        cookie.append(";path=/;max-age=9000000");
        return cookie.toString();
    }

    public static void setCookie(Map<String, String> cookies) {
        // A null or empty map does nothing.
        if (cookies == null || cookies.isEmpty()) {
            return;
        }

        try {
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            cookieManager.acceptCookie();

            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                String cookieString = getCookieString(key, value);
                // Every cookie is stored under COOKIE_DOMAIN, whatever its key.
                cookieManager.setCookie(COOKIE_DOMAIN, cookieString);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public static void setCookie(String key, String value) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            cookieManager.acceptCookie();

            String cookieString = getCookieString(key, value);
            cookieManager.setCookie(COOKIE_DOMAIN, cookieString);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public static String getCookies() {
        String oldCookie = "";
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // CookieManager may return null when no cookie is stored; the empty-string default is
            // only used when an exception is thrown.
            oldCookie = cookieManager.getCookie(COOKIE_DOMAIN);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            oldCookie = "";
        }
        return oldCookie;
    }

    public static void clearCookie() {
        // Removes every cookie in the WebView store, not only the ones under COOKIE_DOMAIN. Unlike
        // the other methods here, it has no try/catch.
        CookieManager.getInstance().removeAllCookie();
    }

}
