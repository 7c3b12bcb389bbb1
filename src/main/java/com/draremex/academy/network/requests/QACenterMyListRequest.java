/*
 * Describes a GET call to URL.QA_CENTER_MY_LIST for a page of questions in a category, filtered by
 * isAnswered.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.NonHttpParam;
import com.draremex.academy.network.URL;

public class QACenterMyListRequest extends BaseRequest {

    @NonHttpParam
    public static final String ANSWERED = "1";

    @NonHttpParam
    public static final String TO_ANSWER = "0";

    private String categoryId;
    private String pageNum;
    /**
     * The constants ANSWERED ("1") and TO_ANSWER ("0") name the two values, but the constructor
     * accepts any string here.
     */
    private String isAnswered;

    public QACenterMyListRequest(String categoryId, String pageNum, String isAnswered) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
        this.isAnswered = isAnswered;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.QA_CENTER_MY_LIST;
    }
}
