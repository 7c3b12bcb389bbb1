/*
 * Describes a GET call to URL.OE_ST_PAPER_BY_ID that names one paper by its id within a category
 * and a subject, with all three passed as strings.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class OeStGetPaperRequest extends BaseRequest {

    private String categoryId;
    private String subjectId;
    private String paperId;


    public OeStGetPaperRequest(String categoryId,String subjectId,String paperId) {

        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.paperId = paperId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.OE_ST_PAPER_BY_ID;
    }
}
