/*
 * Lists the integer codes carried in the "userAction" field of live-room chat JSON.
 * ChatRoomManager writes one of these codes into every outgoing message and switches on them for
 * incoming text messages.
 */
package com.draremex.academy.discover.chat;

/**
 * 直播消息常量
 *
 */
public class ChatConstants {
    public static final int IMCMD_PAILN_TEXT = 1;// 普通文本消息
    public static final int IMCMD_ENTER_LIVE = 2;         // 用户(主播)进场消息
    public static final int IMCMD_EXIT_LIVE = 3;         // 用户(主播)退出消息
    public static final int IMCMD_PRAISE = 4;         // 点赞消息
    public static final int IMCMD_DANMU = 5;// 弹幕
    public static final int IMCMD_PUSH_GOODS = 6; // 推荐商品
    public static final int IMCMD_BACK_GOODS = 7; // 收回商品
    public static final int IMCMD_GOODS_BUY = 8; // 商品购买
    public static final int IMCMD_UPDATE_STOCK_NUM = 9; // 商品库存
    /**
     * Code for a message that resets the room's like and watch counts; ChatRoomManager reads
     * likeCount and currentWatchCount from it.
     */
    public static final int IMCMD_RESET_INFO = 101;          // 初始化信息
}
