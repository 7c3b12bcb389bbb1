/*
 * Describes a POST request to URL.MAIL_SEND_V2. It carries a type, a live flag, involved ids, the
 * module and catalog ids, and the mail's title, address and body, all fixed in the constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Mails the handout of a module to the user.
 */
public class SendMailRequest extends BaseRequest {

    private int type;
    private boolean isLive;
    private String involvedIds;
    /**
     * moduleId is a String here, while goodsCatalogId is an int, so callers pass the module id as
     * text.
     */
    private String moduleId;
    private int goodsCatalogId;
    private String title;
    private String email;
    private String content;

    public SendMailRequest(int type, boolean isLive, String involvedIds, String moduleId, int goodsCatalogId, String title, String email, String content) {
        super();
        this.type = type;
        this.isLive = isLive;
        this.involvedIds = involvedIds;
        this.moduleId = moduleId;
        this.goodsCatalogId = goodsCatalogId;
        this.title = title;
        this.email = email;
        this.content = content;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.MAIL_SEND_V2;
    }
}
