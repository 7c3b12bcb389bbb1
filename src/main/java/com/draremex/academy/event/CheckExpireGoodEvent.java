package com.draremex.academy.event;

import com.draremex.academy.databean.GoodsVo;

import java.util.List;

/**
 * Posted with the goods of a subject so the course tab can check which of them have expired.
 */
public class CheckExpireGoodEvent {

    private List<GoodsVo> goodsVos;

    public CheckExpireGoodEvent(List<GoodsVo> goodsVos) {
        this.goodsVos = goodsVos;
    }

    public List<GoodsVo> getGoodsVos() {
        return goodsVos;
    }
}
