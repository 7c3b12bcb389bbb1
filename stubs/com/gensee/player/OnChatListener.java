// Stand-in for the Gensee SDK's com.gensee.player.OnChatListener (the SDK cannot be had).
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg msg);

    void onChatWithPublic(ChatMsg msg);

    void onMute(boolean isMute);

    void onRoomMute(boolean isMute);

    void onReconnection();

    void onPublish(boolean allow);

    void onChatcensor(String user, String msg);
}
