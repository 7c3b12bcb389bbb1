/*
 * Describes a POST call to URL.USER_SEND_SMS for a mobile number and an int type, with six TYPE_
 * constants numbered 1 to 6.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class PhoneSendSmsRequest extends BaseRequest {

    private String mobile;

    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_REGISTER = 2;

    public static final int TYPE_RESET_PASSWORD = 3;

    public static final int TYPE_UNBIND_PHONE = 4;

    public static final int TYPE_BIND_PHONE = 5;

    public static final int TYPE_CARD_BIND_PHONE = 6;

    private int type;


    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.USER_SEND_SMS;
    }

    /**
     * The type is stored without checking it against the constants, so any int passes through.
     */
    public PhoneSendSmsRequest(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }
}
