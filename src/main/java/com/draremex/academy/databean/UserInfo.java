/*
 * Holds the logged-in user: the uid and session key, mobile number, nickname and avatar,
 * registration details, categories and delivery addresses. Only uid, sk, mobile and nickName have
 * setters, so those four are the only fields code can change after the object is built; the rest
 * are read as received.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login reply gives it.
 */
public class UserInfo implements Serializable {
    private int uid;
    private String sk; // session key
    private String mobile;
    private String nickName;
    private String headImageUrl;
    private String registerPlace;
    private String peopleExtention;
    private String peoplePlatform;
    /**
     * Both lists are returned by reference, so a change made to a returned list also changes this
     * object.
     */
    private List<CategoryEntity> category;
    private List<OrderAddressVo> deliveryAddr;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getRegisterPlace() {
        return registerPlace;
    }

    public String getPeopleExtention() {
        return peopleExtention;
    }

    public String getPeoplePlatform() {
        return peoplePlatform;
    }

    public List<CategoryEntity> getCategory() {
        return category;
    }

    public List<OrderAddressVo> getDeliveryAddr() {
        return deliveryAddr;
    }
}
