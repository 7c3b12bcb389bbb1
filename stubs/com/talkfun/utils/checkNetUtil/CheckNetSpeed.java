// Stand-in for the Talkfun SDK's com.talkfun.utils.checkNetUtil.CheckNetSpeed, which samples the
// network speed while a live plays. The app ignores the samples, so this one takes none.
package com.talkfun.utils.checkNetUtil;

public class CheckNetSpeed {
    private static final CheckNetSpeed INSTANCE = new CheckNetSpeed();

    public static CheckNetSpeed getInstance() {
        return INSTANCE;
    }

    public void startCheckNetSpeed(OnNetSpeedChangeListener listener) {
    }

    public void stopCheckNetSpeed() {
    }

    public void release() {
    }

    public interface OnNetSpeedChangeListener {
        void getNetSpeedAndState(int speed, String state);
    }
}
