/*
 * A GET request to URL.PUNCH_CARD_LIST for the camps of one category. ClockInListPresenter builds
 * it with the category id from the app-wide SharedSession.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * The clock-in camps of the user's category.
 */
public class GetPunchCardTaskList extends BaseRequest {

    private int categoryId;

    public GetPunchCardTaskList(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_LIST;
    }
}
