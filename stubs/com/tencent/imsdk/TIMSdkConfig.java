// Stand-in for Tencent IM (imsdk), whose servers can't be had here: SDK settings.
package com.tencent.imsdk;

/**
 * No getter exposes crashReport, logPrint or logLevel; setters return this for chaining.
 */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean crashReport = true;
    private boolean logPrint = true;
    private TIMLogLevel logLevel = TIMLogLevel.INFO;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        crashReport = enable;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        logPrint = enable;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        logLevel = level;
        return this;
    }
}
