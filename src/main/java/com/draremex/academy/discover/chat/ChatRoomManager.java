/*
 * Runs the live room's IM session as a process-wide singleton. init loads the signed-in user and
 * the room details, starts the IM SDK, registers the message listener and logs in. A successful
 * login joins the group, opens the group conversation and sends an enter message; a failed login
 * or join schedules a retry after 5 seconds. Incoming text messages carry JSON that is filtered,
 * decoded and passed to MsgReceiveListener as chat rows, likes, watch counts, goods updates or an
 * anchor exit. Outgoing messages are wrapped in the same JSON form and go out only once the
 * conversation exists. leaveChatRoom ends the session and drops the singleton.
 */
package com.draremex.academy.discover.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.dialog.CommonDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Des: 直播间IM 管理类
 */
public class ChatRoomManager {
    /**
     * Stays null until a group join succeeds; sendTIMMessage drops messages while it is null, and
     * autoConnectIm uses null as the sign that a retry is still needed.
     */
    private TIMConversation mGroupConversation; // 群消息会话 ,根据ID和type 来考虑单聊/群聊情况
    /**
     * Seeded from the live details in init and replaced by reset messages, never below 1 after a
     * reset.
     */
    private int mLookTotal;// 观看人数
    /**
     * Seeded in init, raised by each like message through incrementLike, and raised (never
     * lowered) by reset messages.
     */
    private int mLikeTotal;// 点赞数
    private UserInfo user;
    /**
     * Group id used to join, to drop group messages from other groups, and to delete the
     * conversation on leave.
     */
    private String mRoomId;//聊天ID
    /**
     * IM identifier used for login and written as "userId" in every outgoing payload.
     */
    private String mUserId;// 用户ID

    private String accountType;
    private int appId;

    private String userSig;

    private int liveId;

    /**
     * Set by leaveChatRoom; it stops pending and future reconnect attempts.
     */
    private boolean destroy = false;

    public void setMsgReceiveListener(MsgReceiveListener msgReceiveListener) {
        this.msgReceiveListener = msgReceiveListener;
    }

    private MsgReceiveListener msgReceiveListener;

    /**
     * Creates the instance lazily on first use; after leaveChatRoom clears mInstance, the next
     * call builds a new manager with fresh state.
     */
    public static ChatRoomManager getInstance() {
        if (mInstance == null) {
            mInstance = new ChatRoomManager();
        }
        return mInstance;
    }

    private ChatRoomManager() {
    }

    private static ChatRoomManager mInstance;

    /**
     * 离开聊天室
     */
    public void leaveChatRoom() {
        // The exit message must go first: sendMessage returns early once user is null, and
        // sendTIMMessage does nothing once the conversation is null, and both are cleared below.
        sendMessage(ChatConstants.IMCMD_EXIT_LIVE, "");
        //删除群会话
        if (StringUtils.isNotBlank(mRoomId)) {
            TIMManagerExt.getInstance().deleteConversation(TIMConversationType.Group, mRoomId);
        }
        //移除监听
        TIMManager.getInstance().removeMessageListener(timMessageListener);
        // 退出登陆
        TIMManager.getInstance().logout(null);

        msgReceiveListener = null;
        mGroupConversation = null;
        user = null;
        mUserId = null;
        destroy = true;
        // Dropping the singleton means the next getInstance call starts a new session instead of
        // reusing the one just closed.
        mInstance = null;
        // With no handler, autoConnectIm returns at once, so no further reconnects are scheduled.
        handler = null;
    }


    /**
     * Logs out before logging in, so this method can also serve as a relogin, as from the kick
     * dialog and the reconnect timer.
     */
    private void imLogin() {
        // 先退出登陆
        TIMManager.getInstance().logout(null);
        TIMUser timUser = new TIMUser();
        timUser.setAccountType(accountType);
        timUser.setAppIdAt3rd(String.valueOf(appId));
        timUser.setIdentifier(mUserId);

        // Login uses mUserId and userSig copied from the live details in init, so init must run
        // first.
        TIMManager.getInstance().login(mUserId, userSig, new TIMCallBack() {
            @Override
            public void onError(final int i, final String s) {
                Ln.e("im登录失败：" + s + "[" + i + "]");
                // A failed login is retried 5 seconds later through autoConnectIm unless the
                // manager has been destroyed.
                autoConnectIm();
            }

            @Override
            public void onSuccess() {
                //聊天长连接登录成功
                Ln.e("im登录成功");
                joinRoom();
            }
        });
    }


    /**
     * Called only after a successful login; a successful join fills mGroupConversation, and a
     * failed one schedules another full login attempt.
     */
    private void joinRoom() {
        //加入聊天
        TIMGroupManager.getInstance().applyJoinGroup(mRoomId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Ln.e("加入聊天失败：" + s + "[" + i + "]");
                autoConnectIm();
            }

            //加入聊天成功，获取群会话并发送进场消息
            @Override
            public void onSuccess() {
                Ln.e("加入聊天成功");
                // Setting the conversation here is what enables sending, and what stops pending
                // reconnect runnables from logging in again.
                mGroupConversation = TIMManager.getInstance().getConversation(
                        TIMConversationType.Group,
                        mRoomId);
                sendMessage(ChatConstants.IMCMD_ENTER_LIVE, "");
            }
        });
    }

    /**
     * Does nothing when no user is stored in SharedConfig, so sendMessage and login stay inactive
     * in that case. Otherwise it copies the room details, starts the SDK with the given app id,
     * adds the message listener, installs connection and user-status listeners, and logs in.
     */
    public void init(final Context context, final LiveMobileResponse liveDetail) {
        user = SharedConfig.getInstance().getUser();
        if (null != user) {
            mLookTotal = liveDetail.getCurrentWatchCount();
            mLikeTotal = liveDetail.getLikeCount();
            mUserId = liveDetail.getIdentifier();
            mRoomId = liveDetail.getGroupId();
            userSig = liveDetail.getUserSig();
            liveId = (int) liveDetail.getId();

            // Integer.valueOf throws NumberFormatException if the SDK app id in the live details
            // is not numeric, and that stops init before the SDK starts.
            appId = Integer.valueOf(liveDetail.getChatSdkAppId());
            accountType = liveDetail.getChatSdkAccountType();

            TIMManager timManager = TIMManager.getInstance();

            timManager.init(context, new TIMSdkConfig(appId)
                    .enableCrashReport(false)
                    .enableLogPrint(false)
                    .setLogLevel(TIMLogLevel.DEBUG));

            // 添加消息监听器
            timManager.addMessageListener(timMessageListener);
            TIMUserConfig userConfig = new TIMUserConfig();
            // The status listener holds the context only weakly, so an Activity that has closed
            // can still be collected; each callback checks it before showing a dialog.
            final WeakReference<Context> contextRef = new WeakReference<>(context);
            userConfig.setConnectionListener(new TIMConnListener() {
                @Override
                public void onConnected() {
                    Ln.e("onConnected");
                }

                @Override
                public void onDisconnected(int code, String desc) {
                    Ln.e("onDisconnected");
                }

                @Override
                public void onWifiNeedAuth(String name) {
                    Ln.e("onWifiNeedAuth");
                }
            });
            // Both forced-offline and expired-signature events show the same dialog, whose button
            // logs in again; the events differ only in the message shown.
            userConfig.setUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    //被踢下线
                    Context ctx = contextRef.get();
                    if (checkContextInValid(ctx)) {
                        return;
                    }
                    showKickDialog((BaseAppActivity) ctx, "您在其他设备登录了直播间");
                    Ln.e("被踢:" + liveDetail.toString());
                }

                @Override
                public void onUserSigExpired() {
                    //用户签名过期
                    Context ctx = contextRef.get();
                    if (checkContextInValid(ctx)) {
                        return;
                    }
                    showKickDialog((BaseAppActivity) ctx, "您的登录已过期");
                    Ln.e("票据过期:" + liveDetail.toString());
                }
            });
            timManager.setUserConfig(userConfig);
            imLogin();
        }
    }

    /**
     * Returns true for null, for a context that is not a BaseAppActivity, and for an activity that
     * is finishing, so the cast in the callbacks only runs on a live BaseAppActivity.
     */
    private boolean checkContextInValid(Context context) {
        if (!(context instanceof BaseAppActivity) || ((BaseAppActivity) context).isFinish()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a single-button dialog through the activity's support fragment manager and skips
     * finishing activities.
     */
    private void showKickDialog(BaseAppActivity context, String tip) {
        if (context == null || context.isFinish()) {
            return;
        }
        CommonDialog.create()
                .setTitle("")
                .setMessage(tip)
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setPositiveText("在本机观看")
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Pressing the button goes through imLogin, which logs out, logs in and
                        // rejoins the room.
                        imLogin();
                    }
                }).show(context.getSupportFragmentManager());
    }

    // 消息监听器
    private TIMMessageListener timMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgList) {
            // Every batch is handed straight to parseIMMessage on the thread the SDK calls back
            // on.
            parseIMMessage(msgList);
            return true;
        }
    };

    /**
     * Walks the batch from the last message back to the first, and within each message from the
     * first element to the last. An element is skipped when it is null, when the message was sent
     * by this user, when it is a Custom element, when the frequency control rejects it, or when it
     * belongs to another group. A group-deleted system element is only logged. Only Text elements
     * reach handleCustomTextMsg.
     */
    private void parseIMMessage(List<TIMMessage> msgList) {
        for (int i = msgList.size() - 1; i >= 0; i--) {
            TIMMessage msg = msgList.get(i);
            for (int j = 0; j < msg.getElementCount(); j++) {
                if (msg.getElement(j) == null) {
                    continue;
                }
                TIMElem elem = msg.getElement(j);
                TIMElemType elemType = elem.getType();
                //过滤自己消息
                if (msg.isSelf()) {
                    // Own messages are dropped because the sender's side already knows what it
                    // sent; this also stops the enter and exit messages from coming back.
                    continue;
                }
                //过滤无用消息
                if (elemType == TIMElemType.Custom) {
                    continue;
                }
                //过滤频率
                if (!MsgFrequencyControl.getMsgInstance().msgAcceptable()) {
                    // The frequency check runs once for each element that gets this far, including
                    // ones that are later dropped by the group filter.
                    continue;
                }
                //消息通知 不处理
                if (elemType == TIMElemType.GroupSystem && TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == (((TIMGroupSystemElem) elem).getSubtype())) {
                    Ln.e("群被解散");
                } else {
                    //对于群组消息，过滤非本群的消息
                    if (msg.getConversation() != null && msg.getConversation().getPeer() != null) {
                        if (TIMConversationType.Group == msg.getConversation().getType()) {
                            // A group message is filtered only when mRoomId is known; before init
                            // sets it, messages from any group pass.
                            if (mRoomId != null && !mRoomId.equals(msg.getConversation().getPeer())) {
                                Ln.e("对于群组消息，过滤非本群的消息");
                                continue;
                            }
                        }
                    }
                    // Only Text elements carry the room's JSON protocol; other element types fall
                    // through and are ignored.
                    switch (elemType) {
                        case Text:
                            handleCustomTextMsg(elem);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 自定义消息处理
     */
    private void handleCustomTextMsg(TIMElem elem) {
        // Any parse or cast failure below, such as a missing "userAction" or a field of the wrong
        // JSON type, is caught and logged, and the message is dropped.
        try {
            // After leaveChatRoom has cleared the singleton, a late message triggers a logout, but
            // parsing still continues below.
            if (mInstance == null) {
                TIMManager.getInstance().logout(null);
            }
            if (elem.getType() == TIMElemType.Text) {
                TIMTextElem e = (TIMTextElem) elem;
                // 解析消息
                String data = e.getText();
                Ln.d("收到自定义消息" + data);
                JSONObject jsonObject = new JSONObject(data);
                // "userAction" is required and must be a JSON integer; the casts on userId,
                // nickName and msg likewise need strings when those keys are present.
                int action = (Integer) jsonObject.get("userAction");
                final String userId = jsonObject.has("userId") ? (String) jsonObject.get("userId") : "";
                final String nickName = jsonObject.has("nickName") ? (String) jsonObject.get("nickName") : "";
                final String msg = jsonObject.has("msg") ? (String) jsonObject.get("msg") : "";
                // Only role 1 marks the anchor; a missing role counts as 0, a viewer.
                int role = jsonObject.has("role") ? jsonObject.getInt("role") : 0;

                boolean isAnchor = role == 1;
                // Falls back to the userId when the nickname is empty, so the chat row always
                // names the sender.
                String name = TextUtils.isEmpty(nickName) ? userId : nickName;

                // Without a listener there is nowhere to deliver the message, so it is discarded
                // after parsing.
                if (msgReceiveListener == null) {
                    return;
                }
                // Enter messages (code 2) and unknown codes reach the empty default and are
                // ignored.
                switch (action) {
                    case ChatConstants.IMCMD_PAILN_TEXT:
                        // 普通的文本消息
                    case ChatConstants.IMCMD_DANMU:
                        // 弹幕的消息
                    case ChatConstants.IMCMD_GOODS_BUY:
                        //购买商品
                    case ChatConstants.IMCMD_UPDATE_STOCK_NUM:
                        // 更新商品库存
                        ChatEntity chatEntity = new ChatEntity(name, msg, isAnchor);
                        chatEntity.setAction(action);
                        // Stock updates carry goods data in the same JSON, so the whole text is
                        // parsed again into LiveGoodsResponse and attached to the chat row.
                        if (action == ChatConstants.IMCMD_UPDATE_STOCK_NUM) {
                            LiveGoodsResponse goods = new Gson().fromJson(data, LiveGoodsResponse.class);
                            chatEntity.setBuyGoods(goods);
                        }
                        msgReceiveListener.receiveMsg(chatEntity);
                        break;
                    // Only the anchor's exit is reported; viewer exits are ignored.
                    case ChatConstants.IMCMD_EXIT_LIVE:
                        //退出群组
                        if (isAnchor) {
                            msgReceiveListener.anchorExit();
                        }
                        break;
                    // Each like raises the local count by one; e.g. a count of 10 becomes 11, and
                    // 11 is reported.
                    case ChatConstants.IMCMD_PRAISE:
                        // 点赞
                        int likeCount = incrementLike();
                        msgReceiveListener.receiveLike(likeCount);
                        break;
                    case ChatConstants.IMCMD_PUSH_GOODS:
                    case ChatConstants.IMCMD_BACK_GOODS:
                        // 推荐/收回商品
                        LiveGoodsResponse liveGoodsResponse = new Gson().fromJson(data, LiveGoodsResponse.class);
                        // Goods messages are stamped with this room's liveId, and their amount is
                        // copied from goodsAmount before being passed on; the boolean passed on is
                        // true for a push and false for a withdrawal.
                        if (liveGoodsResponse != null) {
                            liveGoodsResponse.setLiveId(liveId);
                            liveGoodsResponse.setAmount(liveGoodsResponse.getGoodsAmount());
                            msgReceiveListener.goodsInfo(action == ChatConstants.IMCMD_PUSH_GOODS, liveGoodsResponse);
                        }
                        break;

                    // Like counts only move upward: with a local total of 10, a reset with 8 is
                    // ignored and one with 15 sets and reports 15. The watch count is always
                    // replaced and floored at 1, so 0 is reported as 1.
                    case ChatConstants.IMCMD_RESET_INFO:
                        //重置点赞数和观看人数
                        if (jsonObject.has("likeCount")) {
                            int like = (Integer) jsonObject.get("likeCount");
                            if (like > mLikeTotal) {
                                mLikeTotal = like;
                                msgReceiveListener.receiveLike(mLikeTotal);
                            }
                        }

                        if (jsonObject.has("currentWatchCount")) {
                            mLookTotal = Math.max(1, (Integer) jsonObject.get("currentWatchCount"));
                            msgReceiveListener.receiveWatchCount(mLookTotal);
                        }
                        break;
                    default:
                }
            }
        } catch (Exception e) {
            // Failures are only logged; no listener callback runs for a message that failed to
            // parse.
            Ln.e(e);
        }
    }

    /**
     * 发送消息的集中点
     *
     * @param message
     * @param callBack
     */
    private void sendTIMMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        // Messages sent before the group join succeeds are dropped without calling the callback.
        if (mGroupConversation != null) {
            mGroupConversation.sendMessage(message, callBack);
        }
    }


    /**
     * 发送消息到聊天室
     *
     */
    public void sendMessage(int action, String msg) {
        // Uses a callback that only logs the outcome.
        sendMessage(action, msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Ln.e("消息发送失败" + desc);
            }

            @Override
            public void onSuccess(TIMMessage success) {
                Ln.e("消息发送成功");
            }
        });
    }

    /**
     * 发送消息到聊天室
     *
     * @param action      动作
     * @param msg         消息
     * @param sendTIMBack 回调
     */
    public void sendMessage(int action, String msg, TIMValueCallBack<TIMMessage> sendTIMBack) {
        // Without a signed-in user, nothing is sent.
        if (user == null) {
            return;
        }
        // Wraps the text under "msg" so that it overrides the empty default set in the map version
        // below.
        Map<String, Object> ext = new HashMap<>();
        ext.put("msg", msg);

        sendMessage(action, ext, sendTIMBack);
    }

    /**
     * 发送消息到聊天室
     *
     * @param action      动作
     * @param in          消息
     * @param sendTIMBack 回调
     */
    public void sendMessage(int action, Map<String, Object> in, TIMValueCallBack<TIMMessage> sendTIMBack) {
        // Builds the shared payload: action, user ids, display name, role 0 and head image, then
        // lays the caller's map over it.
        if (user == null) {
            return;
        }
        Map<String, Object> out = new HashMap<>();
        String nickName = user.getNickName();
        // Nickname rules: empty becomes a fixed prefix plus the uid; longer than 7 characters is
        // cut to 7 and "..." is added, so a 10-character name is sent as 7 characters plus "...".
        if (StringUtils.isEmpty(nickName)) {
            nickName = "学员" + user.getUid();
        } else if (nickName.length() > 7) {
            nickName = nickName.substring(0, 7) + "...";
        }

        // These keys are the same ones handleCustomTextMsg reads on the receiving side.
        out.put("userAction", action);
        out.put("msg", "");
        out.put("userId", mUserId);
        out.put("nickName", nickName);
        out.put("role", 0);
        out.put("headPic", user.getHeadImageUrl());
        out.put("draremexUserId", user.getUid());
        Gson gson = new Gson();
        // putAll runs after the defaults, so any caller key such as "msg" or "role" replaces the
        // default value.
        if (in != null) {
            out.putAll(in);
        }
        // The payload is sent as JSON text in a text element, matching the Text-only parsing on
        // the receiving side.
        sendMsgToServer(sendTIMBack, gson.toJson(out));
    }

    private void sendMsgToServer(TIMValueCallBack<TIMMessage> sendTIMBack, String string) {
        if (mGroupConversation != null) {
            Ln.e("send  : " + string + "|" + mGroupConversation.toString());
        }

        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(string);
        // A non-zero result from addElement means the element was not added, so the message is
        // abandoned and the callback never runs.
        if (msg.addElement(elem) != 0) {
            Ln.e("addElement failed");
            return;
        }

        sendTIMMessage(msg, sendTIMBack);
    }

    /**
     * 增加点赞数
     */
    public int incrementLike() {
        // Pre-increment, so the value returned is the new total.
        return ++mLikeTotal;
    }

    /**
     * 聊天室自动重连
     */
    private Handler handler = new Handler();

    /**
     * Schedules one login attempt 5 seconds later on the handler, which was created on the thread
     * that first built the manager. Each failed login or join calls this again, so attempts repeat
     * until the join succeeds or leaveChatRoom sets destroy and clears the handler.
     */
    private void autoConnectIm() {
        if (handler == null) {
            return;
        }
        if (destroy) {
            return;
        }

        handler.postDelayed(() -> {
            // Checked again when the runnable fires, because a join may have succeeded or the room
            // may have been left during the delay.
            if (mGroupConversation == null && !destroy) {
                imLogin();
            }
        }, 5000);
    }
}
