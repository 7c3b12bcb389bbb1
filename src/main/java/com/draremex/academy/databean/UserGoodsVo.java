/*
 * A read-only pair: a hasNew flag and the user's goods grouped into CategoryGoodsVo entries.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods the user owns, by category.
 */
public class UserGoodsVo implements Serializable {
    private boolean hasNew;
    private List<CategoryGoodsVo> goodsInfo;

    /**
     * The getter is called isHasNew because the boolean field itself is named hasNew.
     */
    public boolean isHasNew() {
        return hasNew;
    }

    public List<CategoryGoodsVo> getGoodsInfo() {
        return goodsInfo;
    }
}
