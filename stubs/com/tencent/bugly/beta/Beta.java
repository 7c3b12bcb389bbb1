// Stand-in for Tencent Bugly's Beta (app upgrade and Tinker hot-patch service), which can't be had
// here: there is never an upgrade, and a local patch can't be applied, which the listener is told.
package com.tencent.bugly.beta;

import android.content.Context;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static String strNotificationDownloading = "正在下载";
    public static BetaPatchListener betaPatchListener;

    public static void installTinker() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }

    public static void applyTinkerPatch(Context context, String patchFile) {
        if (betaPatchListener != null) {
            betaPatchListener.onApplyFailure("hot patching is not available");
        }
    }

    public static void cleanTinkerPatch(boolean isProcessKill) {
    }
}
