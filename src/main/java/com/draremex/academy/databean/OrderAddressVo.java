/*
 * Delivery address that an edit page can change on a copy: clone makes a field-by-field copy, the
 * setters update it, and the untouched original stays available for comparison. getDefaultAddress
 * chooses which address of a list to use first.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery address of the user.
 */
public class OrderAddressVo implements Serializable, Cloneable {
    private int id;
    private String receiver;
    private String mobile;
    private String tel;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int townId;
    private String townName;
    private String address;
    private String postCode;
    /**
     * A new instance whose isDefault was never set also holds 0, so it counts as the default.
     */
    private int isDefault; // 0 marks the default address

    /**
     * Copy the edit page changes while the original stays for the comparison.
     */
    @Override
    public Object clone() {
        try {
            // Every field is a primitive or a String, and Strings can't change, so setters on the
            // copy never affect the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
            // only keeps the checked exception out of the method's signature.
            throw new AssertionError(e);
        }
    }

    /**
     * The default address of the list, else its first one; null for an empty list.
     */
    public static OrderAddressVo getDefaultAddress(List<OrderAddressVo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Walks the list in order and returns the first non-null entry with isDefault 0; for
        // example [A(1), B(0), C(0)] gives B.
        for (OrderAddressVo vo : list) {
            if (vo != null && vo.isDefault == 0) {
                return vo;
            }
        }
        // With no default found the first entry is returned as it is: [A(1), B(1)] gives A, and a
        // null first entry gives null.
        return list.get(0);
    }

    public int getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
