/*
 * Describes a GET call to URL.QA_CENTER_COLLECTED_LIST for one page of the list, given a category
 * id and a page number that are both passed as strings.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 答疑中心 - 提问中心 - 我的收藏
 */
public class QACenterCollectedListRequest extends BaseRequest {

    private String categoryId;
    private String pageNum;

    public QACenterCollectedListRequest(String categoryId, String pageNum) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.QA_CENTER_COLLECTED_LIST;
    }
}
