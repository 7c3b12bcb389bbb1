// Stand-in for flutter_boost's IPlatform: what the host app gives the Flutter side.
package com.taobao.idlefish.flutterboost.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public interface IPlatform {
    Application getApplication();

    Activity getMainActivity();

    boolean isDebug();

    boolean startActivity(Context context, String url, int requestCode);

    Map getSettings();
}
