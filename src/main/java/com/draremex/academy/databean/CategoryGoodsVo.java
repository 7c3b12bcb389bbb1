/*
 * Groups the goods a user owns under one exam category id, with a hasNew flag set by the server;
 * the fields are only read through getters.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * The goods a user owns in one exam category.
 */
public class CategoryGoodsVo implements Serializable {
    private int categoryId;
    private boolean hasNew;
    private List<GoodsVo> goodsList;

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public List<GoodsVo> getGoodsList() {
        return goodsList;
    }
}
