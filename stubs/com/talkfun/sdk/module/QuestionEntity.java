// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.QuestionEntity: a question, or an answer
// that carries its question's id as replyId.
package com.talkfun.sdk.module;

public class QuestionEntity {
    private final String id;
    private final String sn;
    private final String replyId;
    private final String uid;
    private final String nickname;
    private final String role;
    private final String content;
    private final long time;

    public QuestionEntity(String id, String sn, String replyId, String uid, String nickname, String role,
                          String content, long time) {
        this.id = id;
        this.sn = sn;
        this.replyId = replyId;
        this.uid = uid;
        this.nickname = nickname;
        this.role = role;
        this.content = content;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    /** The question's number in the room; answers have "0". */
    public String getSn() {
        return sn;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
