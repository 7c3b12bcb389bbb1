package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The extra data of a JPush notification (parsed by JPushReceiver, handed to HomeActivity as
 * "PUSH_DATA"). type is one of the PushType values; the other fields are the target of that type.
 */
public class PushModel implements Serializable {
    private int contentId;
    private String type;
    private String value;
    private int liveId;
    private String liveType;
    private int goodsId;
    private int testMode; // 0 practice mode, 1 exam mode
    private int categoryId;
    private int subjectId;
    public int paperId;
    private PushModelAction action;

    public int getContentId() {
        return contentId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveType() {
        return liveType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getTestMode() {
        return testMode;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public PushModelAction getAction() {
        return action;
    }
}
