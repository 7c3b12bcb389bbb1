// Stand-in for the Gensee SDK's com.gensee.vod.VodSite, which looks replays up on the Gensee site.
// There is no Gensee site here: a replay id with its parameters complete is taken as found, and its
// details are those of the placeholder replay (VodObject). No chat or Q&A history is kept.
// Callbacks arrive on the main thread.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.ArrayList;
import java.util.List;

public class VodSite {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(context != null, context != null ? 0 : -1, "");
        }
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (param == null || isBlank(param.getDomain()) || isBlank(param.getLiveId())
                        || param.getServiceType() == null) {
                    listener.onVodErr(-107);
                } else {
                    listener.onVodObject(param.getLiveId());
                }
            }
        });
    }

    public void getVodDetail(final String vodId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVodDetail(new VodObject(vodId));
                }
            }
        });
    }

    public void getQaHistory(final String vodId, final int page) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQaHistory(vodId, new ArrayList<QAMsg>(), page, false);
                }
            }
        });
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> msgs, int page, boolean hasNext);

        void onQaHistory(String vodId, List<QAMsg> msgs, int page, boolean hasNext);

        void onVodErr(int errCode);
    }
}
