// Stand-in for Tencent IM (imsdk), whose servers can't be had here: a conversation; it keeps its messages in memory, and a sent message is
// stored, confirmed to the sender and handed to the message listeners, as the server would echo it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public List<TIMMessage> getMessages() {
        synchronized (messages) {
            return Collections.unmodifiableList(new ArrayList<>(messages));
        }
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            manager.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(6014, "not logged in");
                    }
                }
            });
            return;
        }
        msg.setSent(this, manager.getLoginUser(), true);
        synchronized (messages) {
            messages.add(msg);
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                manager.dispatch(Collections.singletonList(msg));
            }
        });
    }
}
