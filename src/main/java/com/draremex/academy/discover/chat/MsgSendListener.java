package com.draremex.academy.discover.chat;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * What ChatView hands on to its live screen: a chat message to send and a like tap.
 */
public interface MsgSendListener {

    void sendMsg(String msg, TIMValueCallBack<TIMMessage> valueCallBack);

    void sendLike();
}
