// Stand-in for the Gensee SDK's com.gensee.taskret.OnTaskRet (the SDK cannot be had).
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean isSuccess, int code, String desc);
}
