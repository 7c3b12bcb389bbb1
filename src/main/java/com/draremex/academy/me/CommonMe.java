package com.draremex.academy.me;

import android.app.Activity;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.databean.CodeInfo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.listener.OnCheckPhoneListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.PhoneSendSmsRequest;

import unnamed.CacheMode;

/**
 * Helpers shared by the account screens.
 */
public class CommonMe {

    /**
     * Sends the SMS captcha of the given PhoneSendSmsRequest type to the phone. The server refuses
     * with a code when the phone does not fit the type (107: already registered, 304: bound too
     * often ...), which reaches checkError.
     */
    public static void requestCheckPhone(Activity activity, String phone, int type, final OnCheckPhoneListener listener) {
        RequestExcutor.execute(activity, CacheMode.NO_CACHE, new PhoneSendSmsRequest(phone, type), new HxJsonCallBack<CodeInfo>(activity) {
            @Override
            public void onSuccess(LzyResponse<CodeInfo> response) {
                CodeInfo codeInfo = response.data;
                if (codeInfo == null) {
                    listener.checkError(response.s, response.m);
                } else {
                    listener.checkSuccess(codeInfo.getCaptcha(), codeInfo.getCaptchaKey());
                }
            }

            @Override
            public void onFail(Throwable e) {
                int code = e instanceof RequestFailException ? ((RequestFailException) e).getS() : -1;
                listener.checkError(code, e.getMessage());
            }
        });
    }

    /**
     * The user's attributes for GrowingIO analytics.
     */
    public static void setGrowingInfo(String uid, String phone, String registerPlace, String peopleExtention, String peoplePlatform) {
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setPeopleVariable("uid", uid);
        growingIO.setPeopleVariable("phone", phone);
        growingIO.setPeopleVariable("registerPlace", registerPlace);
        growingIO.setPeopleVariable("peopleExtention", peopleExtention);
        growingIO.setPeopleVariable("peoplePlatform", peoplePlatform);
    }
}
