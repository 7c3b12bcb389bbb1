package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * What JD Pay (京东白条) needs to start paying a child order.
 */
public class JDInfoVo implements Serializable {
    private String jdOrderId;
    private String merchantId;
    private String appId;
    private String sign;

    public String getJdOrderId() {
        return jdOrderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }
}
