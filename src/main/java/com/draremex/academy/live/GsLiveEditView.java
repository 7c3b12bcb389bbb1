/*
 * Chat and question input for the Gensee player. send posts a public chat message through the
 * Player given to setPlayer, and ask submits a question under a random UUID; neither sends
 * anything while the player is null. Both share the canSend flag, which a successful chat or a
 * listened-to question turns off for 5 seconds. sendWithOutLimit clears that flag first, so a
 * single message goes through even during the wait.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.taskret.OnTaskRet;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ToastAlone;

import java.util.UUID;

import com.draremex.academy.R;

public class GsLiveEditView extends AbsLiveEditView {

    Player player;
    /**
     * canSend starts true and stays false from a successful chat or listened-to question until the
     * delayed reset runs.
     */
    private boolean canSend = true;

    public GsLiveEditView(Context context) {
        super(context);
    }

    public GsLiveEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GsLiveEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public GsLiveEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 不验证发言频率
     */
    @Override
    protected void sendWithOutLimit(final String msg) {
        // Setting canSend to true before calling send lets this one message through during a
        // cooldown; if it succeeds, the cooldown starts again.
        canSend = true;
        send(msg);
    }

    @Override
    protected void send(final String msg) {
        if (noLive()) return;
        if (player != null && !TextUtils.isEmpty(msg)) {
            if (!canSend) {
                ToastAlone.shortToast("发言太频繁啦");
            } else {
                // The sender name, id and timestamp come from the session and the clock, so the
                // same ChatMsg can be handed to onSend as the local echo once the send succeeds.
                final ChatMsg chatMsg = new ChatMsg(msg, msg, 0, UUID.randomUUID().toString());
                chatMsg.setSender(SharedSession.getInstance().getUserName());
                chatMsg.setSenderid(String.valueOf(SharedSession.getInstance().getUid()));
                chatMsg.setSenderRole(8);
                chatMsg.setTimeStamp(System.currentTimeMillis());
                player.chatToPublic(chatMsg, new OnTaskRet() {
                    @Override
                    public void onTaskRet(final boolean isSuccess, final int nStatusCode, final String strStatusDesc) {
                        Ln.e("chatToPublic onTaskRet :" + isSuccess + "   " + nStatusCode + "   " + strStatusDesc);
                        // post runs the result on the view's UI thread, where the input field and
                        // the listener are touched.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Only on success is the input cleared, the listener notified, the
                                // flower countdown started for the flower string and the cooldown
                                // begun. On failure the text stays in the input for a retry.
                                if (isSuccess && edInput != null) {
                                    edInput.setText("");
                                    if (onSendListener != null) {
                                        onSendListener.onSend(new LiveChatVo(chatMsg));
                                    }
                                    if (msg.equals(getResources().getString(R.string.flower))) {
                                        countDownFlower();
                                    }
                                    // 5秒后可再次发送
                                    resetCanSendIn5s();
                                } else {
                                    ToastAlone.shortToast("发送失败，请重试");
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Each call posts its own 5000 ms reset. If another reset is still pending, it can re-enable
     * sending early: with one cooldown started at 0 s and another at 2 s, canSend becomes true
     * again at 5 s.
     */
    private void resetCanSendIn5s() {
        canSend = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                canSend = true;
            }
        }, 5000);
    }

    @Override
    protected void ask(final String question) {
        if (noLive()) return;
        if (player != null && !TextUtils.isEmpty(question)) {
            // ask checks network connectivity before the cooldown; send does not check the
            // network.
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                ToastAlone.shortToast(getContext().getString(R.string.sendFaiWarn));
            } else if (!canSend) {
                ToastAlone.shortToast("发言太频繁啦");
            } else {
                final String uuid = UUID.randomUUID().toString();

                // 以随机 UUID 作为问题 ID
                player.question(uuid, question);

                // The input is cleared and the cooldown started only when a listener is
                // registered. Without one, the question is still sent, but the input and canSend
                // stay unchanged.
                if (onSendListener != null) {
                    onSendListener.onAsk(new LiveQaVo(uuid, String.valueOf(SharedSession.getInstance().getUid()),
                            "user", SharedSession.getInstance().getUserName(), question,
                            SharedSession.getInstance().getServerTime()));
                    edInput.setText("");
                    // 5秒后可再次发送
                    resetCanSendIn5s();
                }
            }
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }


}
