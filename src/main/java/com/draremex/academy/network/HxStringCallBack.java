/*
 * Adapts the library's StringCallback so callers get the raw body through onSuccess(String) and
 * the error through onFail. Both are delivered only while contextNotNull holds, so a finishing
 * Activity gets neither. onError calls the parent method first; onSuccess does not call it.
 */
package com.draremex.academy.network;

import android.content.Context;

import java.io.Serializable;

import unnamed.StringCallback;
import unnamed.CallResult;

public abstract class HxStringCallBack extends HxCallBack implements Serializable {

    public HxStringCallBack(Context context) {
        this.mContext = context;
        absCallback = new StringCallback() {

            @Override
            public void onSuccess(CallResult<String> result) {
                if (contextNotNull()) {
                    HxStringCallBack.this.onSuccess(result.getBody());
                }
            }

            @Override
            public void onError(CallResult<String> result) {
                super.onError(result);
                if (contextNotNull()) {
                    Throwable e = result.getException();
                    HxStringCallBack.this.onFail(e);
                }
            }

        };
    }


    /**
     * 成功的回调
     *
     * @param string 解析得到的 json string
     */
    public abstract void onSuccess(String string);

    /**
     * 失败的回调
     */
    public abstract void onFail(Throwable throwable);
}
