/*
 * Describes a goods item offered for sale, with prices, coupon bounds, service period settings,
 * descriptions, teachers and flags. Instances come from one of two constructors. The no-argument
 * constructor leaves every field at its default. The LiveGoodsResponse constructor copies only the
 * id, name, prices and category, and sets a coupon range from zero up to the pay price. compareTo
 * orders items by pay amount. hasAdd is the only field with a setter.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods on sale, as the goods pages, the order page and the coupon rules read it.
 */
public class Goods4SaleVo implements Serializable, Comparable<Goods4SaleVo> {
    private int goodsId;
    private String goodsName;
    private String subTitle;
    private String imgUrl;
    private List<String> headImgUrls;
    private float amount; // price to pay
    private float amountReal; // list price
    private float couponMin; // smallest coupon value the goods accepts
    private float couponMax; // largest coupon value the goods accepts
    private int categoryId;
    private String categoryName;
    private int directionId;
    private int classNum;
    private int virtualSoldNum;
    private int saleState;
    private int serviceType;
    private int serviceLimitType; // 1: valid until serviceDateLimit, otherwise serviceDayLimit days
    private String serviceDateLimit;
    private int serviceDayLimit;
    private List<TextImgVo> descriptionArray;
    private List<TeacherVo> teachers;
    private boolean purchased;
    private boolean overTime;
    private boolean hasAdd;
    private boolean freeFreight;
    private boolean supportRefund;
    private boolean supportRebuild;
    private boolean relationProtocol;
    private boolean showStagePoint;
    private boolean needAddress; // goods with something to post

    /**
     * Cheapest first.
     */
    @Override
    public int compareTo(Goods4SaleVo other) {
        // Float.compare gives a total order, putting NaN after every number and -0.0 before 0.0.
        // For example, amount 99.0 against 199.0 returns a negative value, so 99.0 sorts first.
        // Two goods with the same amount compare as 0, so a TreeSet keyed on them keeps only one
        // of them.
        return Float.compare(amount, other.amount);
    }

    public Goods4SaleVo() {
    }

    /**
     * Goods sold in a live room: a coupon may take off up to its whole price.
     */
    public Goods4SaleVo(LiveGoodsResponse goods) {
        // A null source leaves the object as the no-argument constructor would, with zero ids and
        // prices and null strings, instead of throwing.
        if (goods == null) {
            return;
        }
        // Fields not copied here, such as needAddress, serviceLimitType and descriptionArray, keep
        // their defaults of false, 0 and null.
        goodsId = goods.getGoodsId();
        goodsName = goods.getGoodsName();
        amount = goods.getGoodsAmount();
        amountReal = goods.getGoodsRealAmount();
        categoryId = goods.getCategoryId();
        // couponMax follows the pay amount, not amountReal. With amount 199.0 and list price
        // 299.0, couponMax is 199.0.
        couponMin = 0f;
        couponMax = goods.getGoodsAmount();
    }

    public boolean needAddress() {
        return needAddress;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getHeadImgUrls() {
        return headImgUrls;
    }

    public float getAmount() {
        return amount;
    }

    public float getAmountReal() {
        return amountReal;
    }

    public float getCouponMin() {
        return couponMin;
    }

    public float getCouponMax() {
        return couponMax;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getDirectionId() {
        return directionId;
    }

    public int getClassNum() {
        return classNum;
    }

    public int getVirtualSoldNum() {
        return virtualSoldNum;
    }

    public int getSaleState() {
        return saleState;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getServiceLimitType() {
        return serviceLimitType;
    }

    public String getServiceDateLimit() {
        return serviceDateLimit;
    }

    public int getServiceDayLimit() {
        return serviceDayLimit;
    }

    public List<TextImgVo> getDescriptionArray() {
        return descriptionArray;
    }

    public List<TeacherVo> getTeachers() {
        return teachers;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public boolean isHasAdd() {
        return hasAdd;
    }

    /**
     * This is the only setter in the class, so hasAdd is the one field callers can change after
     * construction.
     */
    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public boolean isFreeFreight() {
        return freeFreight;
    }

    public boolean isSupportRefund() {
        return supportRefund;
    }

    public boolean isSupportRebuild() {
        return supportRebuild;
    }

    public boolean isRelationProtocol() {
        return relationProtocol;
    }

    public boolean isShowStagePoint() {
        return showStagePoint;
    }
}
