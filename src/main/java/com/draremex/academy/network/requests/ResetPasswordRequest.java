/*
 * Posts a password reset to URL.RESET_PASS. Callers must follow the constructor's argument order
 * (resetType, account, key, newPassword, captcha), which differs from the field order; four of
 * these arguments are Strings, so the compiler does not catch a swapped pair.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class ResetPasswordRequest extends BaseRequest {

    private String captcha;
    private String key;
    private String account;
    private String newPassword;
    private int resetType;

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.RESET_PASS;
    }

    public ResetPasswordRequest(int resetType, String account, String key, String newPassword, String captcha) {
        this.resetType=resetType;
        this.key = key;
        this.account=account;
        this.newPassword=newPassword;
        this.captcha=captcha;
    }
}
