/*
 * A goods item offered in a live room, read from a server reply: ids, three price figures, stock
 * and sold counts and an off-shelf flag. Only the remaining stock is computed; every other member
 * stores or returns one field.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Goods sold in a live room, with its stock.
 */
public class LiveGoodsResponse implements Serializable {
    private int goodsId;
    private String goodsName;
    private int liveId;
    private int categoryId;
    /**
     * goodsAmount, goodsRealAmount and amount are separate values; no method here derives one from
     * another, and amount can only be set.
     */
    private float goodsAmount;
    private float goodsRealAmount;
    private float amount;
    private int goodsStockNum;
    private int goodsSoldNum;
    /**
     * Independent of the stock counts: an item can have stock left and still be off shelf, or be
     * on shelf with none left.
     */
    private boolean offShelf;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public float getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(float goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public float getGoodsRealAmount() {
        return goodsRealAmount;
    }

    public void setGoodsRealAmount(float goodsRealAmount) {
        this.goodsRealAmount = goodsRealAmount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /** The stock left: the stock less what has been sold (setGoodsStockNum(0) sells it out). */
    public int getCurGoodStock() {
        // Plain subtraction with no floor: stock 10 with 3 sold gives 7, and sold above stock
        // gives a negative number.
        return goodsStockNum - goodsSoldNum;
    }

    public void setGoodsStockNum(int goodsStockNum) {
        this.goodsStockNum = goodsStockNum;
    }

    public int getGoodsSoldNum() {
        return goodsSoldNum;
    }

    public void setGoodsSoldNum(int goodsSoldNum) {
        this.goodsSoldNum = goodsSoldNum;
    }

    public boolean isOffShelf() {
        return offShelf;
    }

    public void setOffShelf(boolean offShelf) {
        this.offShelf = offShelf;
    }
}
