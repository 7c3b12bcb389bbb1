// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.ChatEntity: one chat message of a room.
package com.talkfun.sdk.module;

public class ChatEntity {
    private final String uid;
    private final String nickname;
    private final String role;
    private final String msg;
    private final long time;

    public ChatEntity(String uid, String nickname, String role, String msg, long time) {
        this.uid = uid;
        this.nickname = nickname;
        this.role = role;
        this.msg = msg;
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    /** "user", "admin" or "spadmin". */
    public String getRole() {
        return role;
    }

    public String getMsg() {
        return msg;
    }

    /** Seconds since 1970. */
    public long getTime() {
        return time;
    }
}
