package com.draremex.academy.main.bean;

/**
 * Params of a WeChat session/timeline share: contentType "text" or "image", and the text or a
 * data URL ("data:image/png;base64,...").
 */
public class ImgBean {
    private String contentType;
    private String content;

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
