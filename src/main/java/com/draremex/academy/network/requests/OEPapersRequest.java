/*
 * Describes a GET call to URL.OE_ST_PAPERS with a category id, a subject id and a type, all kept
 * as strings exactly as passed to the constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class OEPapersRequest extends BaseRequest{
    private String categoryId;
    private String subjectId;

    public OEPapersRequest(String categoryId,String subjectId,String type) {
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.type = type;
    }

    private String type;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.OE_ST_PAPERS;
    }
}
