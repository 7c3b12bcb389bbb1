/*
 * Describes a GET call to URL.GET_LIVE_GOODS, carrying one live id that is set by the constructor
 * and never changed afterwards.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetLiveGoodsRequest extends BaseRequest {

    private long liveId;

    public GetLiveGoodsRequest(long liveId) {
        this.liveId = liveId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }


    @Override
    public String getUrl() {
        return URL.GET_LIVE_GOODS;
    }
}
