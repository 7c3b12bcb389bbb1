/*
 * Holds a category and subject id pair for a GET to the favorites-list endpoint. Both are plain
 * ints with no range check, so zero or negative values pass through as given.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Outline tree of the favorite questions.
 */
public class FavoriteListRequest extends BaseRequest {

    private int categoryId;
    private int subjectId;

    public FavoriteListRequest(int categoryId, int subjectId) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_FAVORITE_LIST;
    }
}
