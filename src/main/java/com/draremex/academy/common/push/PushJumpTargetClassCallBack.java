/*
 * Callback that receives the activity class a push jump targets.
 */
package com.draremex.academy.common.push;

/**
 * 推送跳转回调类
 */
public interface PushJumpTargetClassCallBack {

    void onActivityClassGot(Class activityClass);
}
