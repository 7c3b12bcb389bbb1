// Stand-in for flutter_boost's FlutterBoostPlugin (the Flutter engine can't be had here): keeps the
// host platform, through which page URLs are opened natively.
package com.taobao.idlefish.flutterboost;

import android.content.Context;

import com.taobao.idlefish.flutterboost.interfaces.IPlatform;

public class FlutterBoostPlugin {
    private static IPlatform sPlatform;

    public static void init(IPlatform platform) {
        sPlatform = platform;
    }

    public static IPlatform platform() {
        return sPlatform;
    }

    public static boolean openPage(Context context, String url, int requestCode) {
        return sPlatform != null && sPlatform.startActivity(context, url, requestCode);
    }
}
