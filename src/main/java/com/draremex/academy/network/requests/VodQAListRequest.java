/*
 * Requests one page of Q&A questions for an on-demand video and outline as a GET to
 * URL.VOD_QA_LIST; the three-argument constructor sets the page size to 10.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 点播问答问题列表
 */
public class VodQAListRequest extends BaseRequest {

    private int videoId;
    private int outlineId;
    private int pageNum;
    private int pageSize;

    /**
     * Use this form to choose a page size other than the default of 10.
     */
    public VodQAListRequest(int videoId, int outlineId, int pageNum, int pageSize) {
        this.videoId = videoId;
        this.outlineId = outlineId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    /**
     * 使用默认的页面大小
     */
    public VodQAListRequest(int videoId, int outlineId, int pageNum) {
        this.videoId = videoId;
        this.outlineId = outlineId;
        this.pageNum = pageNum;
        this.pageSize = 10;
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.VOD_QA_LIST;
    }
}
