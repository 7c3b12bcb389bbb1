package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The goods on sale in a category, listed by the free-course screen.
 */
public class FreeCourseRequest extends BaseRequest {

    private int categoryId;

    public FreeCourseRequest(int categoryId) {
        super();
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.FREE_COURSE_REQUEST;
    }
}
