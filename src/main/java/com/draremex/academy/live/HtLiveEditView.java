/*
 * Chat and question input backed by the TalkFun HtSdk singleton. send emits "chat:send" and ask
 * emits "question:ask"; on success each clears the input, and on failure each shows the SDK's
 * message or a default warning. Only a successful chat builds a local LiveChatVo for the listener.
 * This class has no sending cooldown, so sendWithOutLimit simply calls send.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ToastAlone;
import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.event.Callback;

import com.draremex.academy.R;

public class HtLiveEditView extends AbsLiveEditView {

    private HtSdk mHtSdk;

    public HtLiveEditView(Context context) {
        super(context);
    }

    public HtLiveEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtLiveEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public HtLiveEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        super.init();
        // The SDK is taken once at init; send and ask fetch it again if it is still null.
        mHtSdk = HtSdk.getInstance();
    }

    /**
     * 发送聊天消息
     *
     * @param msg
     */
    @Override
    protected void send(final String msg) {
        if (noLive()) return;
        if (!TextUtils.isEmpty(msg)) {
            if (mHtSdk == null) mHtSdk = HtSdk.getInstance();
            mHtSdk.emit("chat:send", msg, new Callback() {
                @Override
                public void success(Object o) {
                    Ln.e("send success");
                    edInput.setText("");
                    // The local echo is built from the session's user info and the current time,
                    // because the success callback's object is not used.
                    UserInfo userInfo = SharedSession.getInstance().getUserInfo();
                    LiveChatVo liveChat = new LiveChatVo(String.valueOf(userInfo.getUid())
                            , "user"
                            , userInfo.getNickName()
                            , System.currentTimeMillis()
                            , msg);
                    if (onSendListener != null)
                        onSendListener.onSend(liveChat);
                    // A message equal to the flower string starts the flower countdown, but only
                    // after a successful send.
                    if (msg.equals(getResources().getString(R.string.flower))) {
                        countDownFlower();
                    }
                }

                @Override
                public void failed(String s) {
                    // The SDK's failure text is shown when it is non-empty; otherwise the generic
                    // send-failure string is shown.
                    ToastAlone.shortToast(!TextUtils.isEmpty(s) ? s : getContext().getString(R.string.sendFaiWarn));
                }
            });
        }
    }

    /**
     * 提问
     *
     * @param question
     */
    @Override
    protected void ask(final String question) {
        if (noLive()) return;
        if (!TextUtils.isEmpty(question)) {
            if (mHtSdk == null) mHtSdk = HtSdk.getInstance();
            mHtSdk.emit("question:ask", question, new Callback() {
                @Override
                public void success(Object o) {
                    Ln.e("ask success");
                    // A successful question only clears the input; no listener is notified.
                    edInput.setText("");
                }

                @Override
                public void failed(String s) {
                    ToastAlone.shortToast(!TextUtils.isEmpty(s) ? s : getContext().getString(R.string.sendFaiWarn));

                }

            });
        }
    }

    /**
     * 不验证发言频率
     *
     * @param msg
     */
    @Override
    protected void sendWithOutLimit(String msg) {
        // With no cooldown in this class, this is the same as a plain send.
        send(msg);
    }
}
