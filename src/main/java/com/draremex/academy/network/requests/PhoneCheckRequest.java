/*
 * Describes a POST call to URL.USER_CHECK_PHONE for a mobile number, with isCheck stored as given.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class PhoneCheckRequest extends BaseRequest {

    private String mobile;

    private String isCheck;

    /**
     * Note the values: the not-send constant is "1" and the send constant below is "0".
     */
    public static final String PHONE_SMS_NOT_SEND = "1";

    public static final String PHONE_SMS_SEND = "0";

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }


    @Override
    public String getUrl() {
        return URL.USER_CHECK_PHONE;
    }

    public PhoneCheckRequest(String mobile, String isCheck) {
        this.mobile = mobile;
        this.isCheck = isCheck;
    }
}
