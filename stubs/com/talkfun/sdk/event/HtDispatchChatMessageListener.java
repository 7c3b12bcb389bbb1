// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.HtDispatchChatMessageListener (the SDK cannot be had).
package com.talkfun.sdk.event;

import com.talkfun.sdk.module.ChatEntity;

public interface HtDispatchChatMessageListener {
    void receiveChatMessage(ChatEntity chat);
}
