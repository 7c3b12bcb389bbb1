/*
 * Sends event reports that no caller waits on. Each public method builds a request for one event;
 * the ad and live-class events add the category id and uid read from SharedSession at call time.
 * The request goes to send, which runs it through RequestExcutor with a callback that only writes
 * the reply or the error to Ln. Callers get no result, and nothing is retried.
 */
package com.draremex.academy.utils;

import android.content.Context;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.ClickAdVo;
import com.draremex.academy.databean.WatchLiveVo;
import com.draremex.academy.network.HxStringCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.URL;
import com.draremex.academy.network.requests.BaseRequest;
import com.draremex.academy.network.requests.BuryClickAdRequest;
import com.draremex.academy.network.requests.BuryEventRequest;
import com.draremex.academy.network.requests.BuryWatchLiveRequest;

/**
 * Reports user events to the CRM (bury/v1/*). Results are only logged.
 */
public class CrmBuryUtils {

    /**
     * Created eagerly; the class has no other fields, so one shared object serves every caller.
     */
    private static final CrmBuryUtils INSTANCE = new CrmBuryUtils();

    private CrmBuryUtils() {
    }

    public static CrmBuryUtils getInstance() {
        return INSTANCE;
    }

    public void loginEvent(Context context) {
        send(context, new BuryEventRequest(URL.BURY_V1_LOGIN_SUCCESS));
    }

    public void registerEvent(Context context) {
        send(context, new BuryEventRequest(URL.BURY_V1_REGISTER_SUCCESS));
    }

    public void activeAgreementEvent(Context context) {
        send(context, new BuryEventRequest(URL.BURY_V1_ACTIVE_AGREEMENT));
    }

    public void clickAdEvent(Context context, int adId) {
        SharedSession session = SharedSession.getInstance();
        // The category and uid are read when the click is reported, so the event carries whatever
        // the session holds at that moment.
        send(context, new BuryClickAdRequest(new ClickAdVo(adId, session.getCategoryId(), session.getUid())));
    }

    /**
     * courseName is the goods or type the live class belongs to.
     */
    public void watchLiveEvent(Context context, long liveId, String courseName, String liveName) {
        SharedSession session = SharedSession.getInstance();
        send(context, new BuryWatchLiveRequest(new WatchLiveVo(liveId, courseName, liveName, session.getCategoryId(), session.getUid())));
    }

    private void send(Context context, BaseRequest request) {
        // The callback also gets the context; the response string and any failure end only in the
        // log.
        RequestExcutor.execute(context, request, new HxStringCallBack(context) {
            @Override
            public void onSuccess(String string) {
                Ln.e("crm bury " + string);
            }

            @Override
            public void onFail(Throwable throwable) {
                Ln.e(throwable);
            }
        });
    }
}
