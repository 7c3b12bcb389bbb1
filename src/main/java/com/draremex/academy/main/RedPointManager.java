package com.draremex.academy.main;

import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.QACenterUnreadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 红点管理器: keeps the unread feedback count and the count of questions with unread answers,
 * and tells every registered callback (Home tab dot, Personal page QA dot).
 */
public class RedPointManager {

    private static RedPointManager mInstance;

    private final List<RedPointCallBack> callBacks = new ArrayList<>();
    private int unreadFeedBack;
    private int unreadQa;

    public interface RedPointCallBack {
        void redPoint(int unreadFeedBack, int unreadQa);
    }

    public static RedPointManager getInstance() {
        if (mInstance == null) {
            mInstance = new RedPointManager();
        }
        return mInstance;
    }

    public void addRedPointCallback(RedPointCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeRedPointCallback(RedPointCallBack callBack) {
        callBacks.remove(callBack);
    }

    public int getUnreadFeedBack() {
        return unreadFeedBack;
    }

    /**
     * Asks the server how many of the user's questions have unread answers, then notifies.
     */
    public void getRedPoint() {
        SharedSession session = SharedSession.getInstance();
        if (!session.isLogin()) {
            notifyRedPoint(unreadFeedBack, 0);
            return;
        }
        QACenterUnreadRequest request = new QACenterUnreadRequest(String.valueOf(session.getCategoryId()));
        RequestExcutor.execute(BaseContanst.getInstance().getContext(), request,
                new HxJsonCallBack<Integer>(BaseContanst.getInstance().getContext(), true, true) {
                    @Override
                    public void onSuccess(LzyResponse<Integer> response) {
                        notifyRedPoint(unreadFeedBack, response.data == null ? 0 : response.data);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }

    public void notifyRedPoint() {
        notifyRedPoint(unreadFeedBack, unreadQa);
    }

    public void notifyRedPoint(int unreadFeedBack, int unreadQa) {
        this.unreadFeedBack = unreadFeedBack;
        this.unreadQa = unreadQa;
        for (RedPointCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.redPoint(unreadFeedBack, unreadQa);
        }
    }

    /**
     * Drops the counts and callbacks (logout).
     */
    public void release() {
        callBacks.clear();
        mInstance = null;
    }
}
