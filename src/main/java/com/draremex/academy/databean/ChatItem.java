package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A chat message of a mobile live; customerId 0 is the anchor. chatTime is on the same clock as
 * the live's startTime (milliseconds).
 */
public class ChatItem implements Serializable {
    private long id;
    private long chatTime;
    private int customerId;
    private String customerNickName;
    private String content;

    public long getId() {
        return id;
    }

    public long getChatTime() {
        return chatTime;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerNickName() {
        return customerNickName;
    }

    public String getContent() {
        return content;
    }
}
