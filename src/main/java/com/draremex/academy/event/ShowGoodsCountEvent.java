/*
 * Event handing subscribers the LiveGoodsResponse passed to its constructor through a public
 * field.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.LiveGoodsResponse;

/** 通知缩放的商品浮动显示数量的变化 */
public class ShowGoodsCountEvent {
    public LiveGoodsResponse currentShowGoods;

    public ShowGoodsCountEvent(LiveGoodsResponse currentShowGoods) {
        this.currentShowGoods = currentShowGoods;
    }
}
