package com.draremex.academy.discover.chat;

import com.draremex.academy.databean.LiveGoodsResponse;

public interface MsgReceiveListener {
    /**
     * 收到消息
     * @param chatEntity
     */
    void receiveMsg(ChatEntity chatEntity);

    /**
     * 收到点赞
     * @param likeCount
     */
    void receiveLike(int likeCount);

    /**
     * 收到观看人数
     * @param watchCount
     */
    void receiveWatchCount(int watchCount);

    /**
     * 退出
     */
    void anchorExit();

    /**
     * Receives goods data together with the isPushAgain flag from the sender.
     */
    void goodsInfo(boolean isPushAgain, LiveGoodsResponse goodResponse);
}
