/*
 * Holds one live id, a long, for a GET to the live-by-id endpoint; the id is stored as given.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One live class by its id.
 */
public class GetLiveVoRequest extends BaseRequest {

    private long id;

    public GetLiveVoRequest(long id) {
        super();
        this.id = id;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_LIVEVO_BY_ID;
    }
}
