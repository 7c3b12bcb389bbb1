/*
 * Holds a video id, a category, a subject and a goods-catalog video id for a GET to the endpoint
 * that returns a goods video's exam points and questions. The caller supplies all four values, and
 * none are checked.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class ExamAndQuestionRequest extends BaseRequest{
    private int videoId;
    private int categoryId;
    private int subjectId;
    private int goodsCatalogVideoId;

    public ExamAndQuestionRequest(int videoId, int categoryId, int subjectId, int goodsCatalogVideoId) {
        super();
        this.videoId = videoId;
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.goodsCatalogVideoId = goodsCatalogVideoId;
    }
    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GOODS_VIDEO_EXAMPOINT_QA;
    }
}
