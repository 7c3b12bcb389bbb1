/*
 * Event passing a LiveGoodsResponse to subscribers in a public field, which the constructor
 * assigns as given.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.LiveGoodsResponse;

/** 商品内容的点击事件 */
public class GoodsContentClickEvent {
    public LiveGoodsResponse liveGoodsResponse;

    public GoodsContentClickEvent(LiveGoodsResponse liveGoodsResponse) {
        this.liveGoodsResponse = liveGoodsResponse;
    }
}
