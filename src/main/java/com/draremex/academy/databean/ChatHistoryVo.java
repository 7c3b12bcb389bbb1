package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the chat history of a recorded mobile live (LiveChatHistoryRequest).
 */
public class ChatHistoryVo implements Serializable {
    private int currentPage;
    private int totalPage;
    private List<ChatItem> items;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ChatItem> getItems() {
        return items;
    }

    public void setItems(List<ChatItem> items) {
        this.items = items;
    }
}
