/*
 * Holds one chat row: the display name, the text, whether the sender is the anchor, the action
 * code from ChatConstants, and an optional goods payload. ChatRoomManager builds these from
 * incoming messages and passes them to its listener, and ChatAdapter reads the name, text and
 * anchor flag when it draws a row.
 */
package com.draremex.academy.discover.chat;

import com.draremex.academy.databean.ChatItem;
import com.draremex.academy.databean.LiveGoodsResponse;

/**
 * 直播消息实体
 *
 */
public class ChatEntity {
    /**
     * Optional extra item; only the four-argument constructor and the setter fill it, so it stays
     * null otherwise.
     */
    private ChatItem chatItem;
    private boolean isAnchor;
    private String nickName;
    private String text;
    /**
     * Action code from ChatConstants; it stays 0 until setAction is called, and ChatRoomManager
     * always calls it.
     */
    private int action;
    /**
     * Goods parsed from the full message JSON; ChatRoomManager sets it only for stock-update
     * messages.
     */
    private LiveGoodsResponse buyGoods;

    public ChatItem getChatItem() {
        return chatItem;
    }

    public void setChatItem(ChatItem chatItem) {
        this.chatItem = chatItem;
    }

    /**
     * ChatAdapter measures the nickname's length to colour it, so a row shown by the adapter needs
     * a non-null nickname.
     */
    public ChatEntity(String nickName, String text, boolean isAnchor) {
        this.nickName = nickName;
        this.text = text;
        this.isAnchor = isAnchor;
    }

    public ChatEntity(String nickName, String text, boolean isAnchor, ChatItem chatItem) {
        this.nickName = nickName;
        this.text = text;
        this.isAnchor = isAnchor;
        this.chatItem = chatItem;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public LiveGoodsResponse getBuyGoods() {
        return buyGoods;
    }

    public void setBuyGoods(LiveGoodsResponse buyGoods) {
        this.buyGoods = buyGoods;
    }
}
