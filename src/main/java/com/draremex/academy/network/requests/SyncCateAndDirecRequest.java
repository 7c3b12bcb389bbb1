/*
 * Describes a POST request to URL.SYNC_CATEGORY_AND_DIRECTION. It carries an int category id and
 * an int direction id, both set in the constructor and never changed by this class.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Saves the chosen category and direction on the server.
 */
public class SyncCateAndDirecRequest extends BaseRequest {

    private int categoryId;
    private int directionId;

    public SyncCateAndDirecRequest(int categoryId, int directionId) {
        super();
        this.categoryId = categoryId;
        this.directionId = directionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.SYNC_CATEGORY_AND_DIRECTION;
    }
}
