package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Registers a phone with the SMS captcha and its key; agreement is "yes" once the user agreed.
 */
public class RegisterV1Request extends BaseRequest {

    private String mobile;
    private String password;
    private String captcha;
    private String captchaKey;
    private String agreement;

    public RegisterV1Request(String mobile, String password, String captcha, String captchaKey, String agreement) {
        this.mobile = mobile;
        this.password = password;
        this.captcha = captcha;
        this.captchaKey = captchaKey;
        this.agreement = agreement;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.REGISTER_V1;
    }
}
