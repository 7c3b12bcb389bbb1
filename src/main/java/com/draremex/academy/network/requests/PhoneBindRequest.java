/*
 * Describes a POST call to URL.USER_BIND_PHONE with a mobile number, an SMS captcha with its key,
 * and a bind type.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class PhoneBindRequest extends BaseRequest {

    private String mobile;

    private String captcha;

    private String type;

    private String captchaKey;

    public static final String BIND_TYPE_COMMON = "1";

    public static final String BIND_TYPE_CARD = "2";

    /**
     * The type is stored as passed, with no check against BIND_TYPE_COMMON or BIND_TYPE_CARD.
     */
    public PhoneBindRequest(String mobile, String captcha, String type, String key) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.type = type;
        this.captchaKey = key;
    }

    /**
     * This three-argument form always fixes the type to BIND_TYPE_CARD, "2".
     */
    public PhoneBindRequest(String mobile, String captcha, String key) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.type = BIND_TYPE_CARD;
        this.captchaKey = key;
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }


    @Override
    public String getUrl() {
        return URL.USER_BIND_PHONE;
    }
}
