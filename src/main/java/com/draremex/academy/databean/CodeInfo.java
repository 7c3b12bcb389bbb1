package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Reply of PhoneSendSmsRequest: the captcha sent by SMS and the key that goes back with it.
 */
public class CodeInfo implements Serializable {
    private int captcha;
    private String captchaKey;

    public int getCaptcha() {
        return captcha;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }
}
