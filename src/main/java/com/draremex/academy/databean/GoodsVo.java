/*
 * A goods item the user owns, with prices, category, order ids, protocol state, subjects, service
 * period fields and status flags. Four fields can change after construction through setters:
 * orderId, signProtocol, isNew and checked. The rest are read-only here. The subjects list is
 * returned as stored, so changes a caller makes to it show in the object.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods item the user bought (order lines, my courses, agreements).
 */
public class GoodsVo implements Serializable {
    private int goodsId;
    private String goodsName;
    private String imgUrl;
    private float amount;
    private float amountReal;
    private int categoryId;
    private String categoryName;
    /**
     * orderId is a long, while orderGoodsId and protocolId are ints, so they can't be stored in
     * one another's fields without a cast.
     */
    private long orderId;
    private int orderGoodsId;
    private int protocolId;
    private boolean signProtocol;
    private List<SubjectVo> subjects;
    private int serviceType;
    private int serviceLimitType;
    private String serviceDateLimit;
    private int serviceDayLimit;
    private String cgServiceEndTime;
    private String goodsGetTime;
    private int goodsAttribute;
    private int customerGoodsType;
    /**
     * GoodsVo has only the implicit no-argument constructor, so isNew, checked and the other flags
     * start false until setters run or the fields are filled another way.
     */
    private boolean isNew;
    private boolean overTime;
    private boolean checked;
    private boolean needAddress;

    /**
     * Returns the needAddress flag through a method without the is prefix, matching
     * Goods4SaleVo.needAddress(), so bean-style tools don't list it as a property.
     */
    public boolean needAddress() {
        return needAddress;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getAmount() {
        return amount;
    }

    public float getAmountReal() {
        return amountReal;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderGoodsId() {
        return orderGoodsId;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public boolean isSignProtocol() {
        return signProtocol;
    }

    public void setSignProtocol(boolean signProtocol) {
        this.signProtocol = signProtocol;
    }

    public List<SubjectVo> getSubjects() {
        return subjects;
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

    public String getCgServiceEndTime() {
        return cgServiceEndTime;
    }

    public String getGoodsGetTime() {
        return goodsGetTime;
    }

    public int getGoodsAttribute() {
        return goodsAttribute;
    }

    public int getCustomerGoodsType() {
        return customerGoodsType;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The field is isNew, and this setter and the getter isNew make the JavaBeans property name
     * "new", not "isNew".
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
