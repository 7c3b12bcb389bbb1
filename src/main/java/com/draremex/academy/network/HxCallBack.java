/*
 * Base for the request callbacks: it holds a context and the library callback that each subclass
 * builds, and it decides whether a result may still be delivered. contextNotNull is false only for
 * an Activity that is finishing; a null context or one that is not an Activity passes.
 */
package com.draremex.academy.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import unnamed.AbsCallback;
import unnamed.ExceptionLogger;

public abstract class HxCallBack {
  Context mContext;
  AbsCallback absCallback;

  public AbsCallback getAbsCallback() {
    return absCallback;
  }

  protected boolean contextNotNull(){
    if (this != null && mContext != null && mContext instanceof Activity) {
      return !((Activity) mContext).isFinishing();
    } else {
      return true;
    }
  }

  public void setSignStr(String sign) {
    if (!TextUtils.isEmpty(sign)) {
      if (absCallback instanceof JsonCallBack) {
        try {
          ((JsonCallBack) absCallback).setSign(sign);
        } catch (Exception e) {
          ExceptionLogger.log(e);
        }
      }
    }
  }
}
