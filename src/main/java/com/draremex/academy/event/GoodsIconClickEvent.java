/*
 * Event exposing the LiveGoodsResponse passed to its constructor in a public field; a null
 * argument is stored as is.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.LiveGoodsResponse;

/** 展开商品栏时当前正在展示什么商品 */
public class GoodsIconClickEvent {
    public LiveGoodsResponse liveGoodsResponse;

    public GoodsIconClickEvent(LiveGoodsResponse liveGoodsResponse) {
        this.liveGoodsResponse = liveGoodsResponse;
    }
}
