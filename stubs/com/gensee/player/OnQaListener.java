// Stand-in for the Gensee SDK's com.gensee.player.OnQaListener (the SDK cannot be had).
package com.gensee.player;

public interface OnQaListener {
    void onQaMute(boolean isMute);

    void onRoomMute(boolean isMute);

    void onQa(String questionId, String question, String ownerName, String type, String reply, String replyName,
              int state, int status, long ownerId, boolean isVoted);
}
