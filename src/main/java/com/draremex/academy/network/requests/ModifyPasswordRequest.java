/*
 * Describes a POST call to URL.MODIFY_PASS that is built from an old and a new password.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class ModifyPasswordRequest extends BaseRequest {

    private String captcha;

    private String key;

    private String mobile;

    private String oldPassword;

    private String newPassword;

    private String newpassword;

    /**
     * Every instance holds "1" here, since no constructor or setter changes it.
     */
    private String resetType = "1";

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.MODIFY_PASS;
    }

    /**
     * Sets only oldPassword and newPassword; captcha, key, mobile and the lowercase newpassword
     * stay null.
     */
    public ModifyPasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
