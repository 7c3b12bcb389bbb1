/*
 * Answers connectivity questions from ConnectivityManager, resolves a URL's host to an IP address,
 * and finds a remote file's size from HTTP responses. getFileSize tries a HEAD request through
 * getFileSizeHead and falls back to a GET only when that yields -1. Both close their response and
 * report -1 when no size can be found.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ExceptionLogger;
import unnamed.HttpRequestFactory;

/**
 * get ip
 */
public class NetWorkUtils {

    /**
     * 检查网络是否连接
     *
     * @param context context
     * @return boolean
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is both available and connected;
        // getActiveNetworkInfo needs the network-state permission.
        return networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected();
    }

    /**
     * 判断是否在wifi的网络下
     *
     * @param context context
     * @return boolean
     */
    public static boolean isInWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only the type of the active network is checked, not whether it is connected.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
    /**
     * 通过域名取得IP
     */
    public static String getIPAddress(String url) {
        String ip = null;
        try {
            // Resolving the host blocks on a name lookup; a malformed URL or unknown host is
            // logged and leaves the result null.
            InetAddress address = InetAddress.getByName(new URL(url).getHost());
            ip = address.getHostAddress();
        } catch (MalformedURLException e) {
            ExceptionLogger.log(e);
        } catch (UnknownHostException e) {
            ExceptionLogger.log(e);
        }
        return ip;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(String url) {
        long contentLength = -1;

        //先用HEAD方法去获取
        contentLength = getFileSizeHead(url);
        if (contentLength != -1) {
            return contentLength;
        }

        if (contentLength == -1) {//代表请求失败！或者是文件本身不存在
            Response response = null;
            try {
                response = HttpRequestFactory.get(url).execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // OkHttp reports -1 here when the response carries no length, so the
                        // fallback can still return -1.
                        contentLength = body.contentLength();
                    }
                }
            } catch (IOException e) {
                ExceptionLogger.log(e);
            } finally {
                if (response != null) {
                    // Closing the response releases the connection without reading the body.
                    response.close();
                }
            }
        }
        return contentLength;
    }


    public static long getFileSizeHead(String url) {
        long contentLength = -1;
        Response response = null;
        try {
            response = HttpRequestFactory.head(url).execute();
            if (response.isSuccessful()) {
                // Content-Length is read from the headers, since a HEAD response has no body; a
                // missing or empty header keeps -1.
                String lengthStr = response.header("Content-Length");
                if (!TextUtils.isEmpty(lengthStr)) {
                    contentLength = Long.parseLong(lengthStr);
                }
            }
        } catch (IOException e) {
            Ln.e(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return contentLength;
    }

}
