package com.draremex.academy.main.bean;

import java.io.Serializable;

/**
 * The WeChat user's profile (WxUserInfoRequest), handed to the web page that asked for the login.
 */
public class WxUserInfoBean implements Serializable {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
}
