package com.draremex.academy.databean;

import com.talkfun.sdk.module.QuestionEntity;

/**
 * A question or an answer in a live room's Q&A. An answer carries the id of its question.
 * role is "user", "admin" or "spadmin".
 */
public class LiveQaVo {
    private String id;
    private String uid;
    private String role;
    private String name;
    private String content;
    private long time;

    public LiveQaVo(String id, String uid, String role, String name, String content, long time) {
        this.id = id;
        this.uid = uid;
        this.role = role;
        this.name = name;
        this.content = content;
        this.time = time;
    }

    public LiveQaVo(QuestionEntity entity) {
        this(entity.getId(), entity.getUid(), entity.getRole(), entity.getNickname(), entity.getContent(),
                entity.getTime());
    }

    public boolean isSameQuestion(LiveQaVo qa) {
        return qa != null && id != null && id.equals(qa.id);
    }

    public String getId() {
        return id;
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

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
