// Stand-in for Tencent GT's GTRController (performance-monitoring tool), which can't be had here.
package com.tencent.wstt.gt.controller;

import android.content.Context;

public class GTRController {
    public static void init(Context context) {
    }
}
