package com.draremex.academy.databean;

import com.gensee.entity.ChatMsg;
import com.talkfun.sdk.module.ChatEntity;

/**
 * One chat row of a live room, built from either SDK's message or from a message sent here.
 * role is "user", "admin" (班主任) or "spadmin" (老师); time is in milliseconds or seconds.
 */
public class LiveChatVo {
    private String id;
    private String uid;
    private String role;
    private String name;
    private long time;
    private String content;
    private boolean hasShowFlowerAnim;

    public LiveChatVo(String uid, String role, String name, long time, String content) {
        this.uid = uid;
        this.role = role;
        this.name = name;
        this.time = time;
        this.content = content;
    }

    /**
     * Gensee roles: 1 organizer and 2 presenter are the teacher, 4 panelist is the class teacher,
     * anything else is a student.
     */
    public LiveChatVo(ChatMsg msg) {
        this(msg.getSenderid(), roleOf(msg.getSenderRole()), msg.getSender(), msg.getTimeStamp(), msg.getContent());
        this.id = msg.getId();
    }

    public LiveChatVo(ChatEntity chat) {
        this(chat.getUid(), chat.getRole(), chat.getNickname(), chat.getTime(), chat.getMsg());
    }

    private static String roleOf(int senderRole) {
        if ((senderRole & 3) != 0) {
            return "spadmin";
        }
        return (senderRole & 4) != 0 ? "admin" : "user";
    }

    /**
     * The same message id, or, without ids, the same sender, time and text.
     */
    public boolean isSameChat(LiveChatVo chat) {
        if (chat == null) {
            return false;
        }
        if (id != null && chat.id != null) {
            return id.equals(chat.id);
        }
        return time == chat.time && equals(uid, chat.uid) && equals(content, chat.content);
    }

    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getUid() {
        return uid;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasShowFlowerAnim() {
        return hasShowFlowerAnim;
    }

    public void setHasShowFlowerAnim(boolean hasShowFlowerAnim) {
        this.hasShowFlowerAnim = hasShowFlowerAnim;
    }
}
