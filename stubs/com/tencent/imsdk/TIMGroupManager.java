// Stand-in for Tencent IM (imsdk), whose servers can't be had here: groups. Joining succeeds once logged in.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callback) {
        final TIMManager manager = TIMManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (manager.getLoginUser() == null) {
                    callback.onError(6014, "not logged in");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
