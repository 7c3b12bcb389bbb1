/*
 * Holds payment parameters for one order. It carries either the WeChat set from appId to sign or a
 * single Alipay parameter string. orderId and alipayParamStr have setters, while the WeChat fields
 * have only getters.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Parameters of a WeChat (appId ... sign) or Alipay (alipayParamStr) payment.
 */
public class ThirdPayVo implements Serializable {
    private int orderId;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * The field is named packages because package is a Java keyword and cannot be used as a field
     * name.
     */
    private String packages;
    private String nonceStr;
    /**
     * Kept as text, not as a number, like the other WeChat parameters.
     */
    private String timestamp;
    private String sign;
    private String alipayParamStr;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackages() {
        return packages;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAlipayParamStr() {
        return alipayParamStr;
    }

    public void setAlipayParamStr(String alipayParamStr) {
        this.alipayParamStr = alipayParamStr;
    }
}
