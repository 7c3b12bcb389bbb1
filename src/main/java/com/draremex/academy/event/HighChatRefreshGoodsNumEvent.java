/*
 * Event carrying a LiveGoodsResponse in a public field named goodsResponse, set by the
 * constructor.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.LiveGoodsResponse;

public class HighChatRefreshGoodsNumEvent {
    public LiveGoodsResponse goodsResponse;

    public HighChatRefreshGoodsNumEvent(LiveGoodsResponse goodsResponse) {
        this.goodsResponse = goodsResponse;
    }
}
