package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Counts the user as a viewer of goods shown in a live room.
 */
public class DiscoverLiveGoodsShowCountRequest extends BaseRequest {

    private int liveId;
    private int goodsId;

    public DiscoverLiveGoodsShowCountRequest(int liveId, int goodsId) {
        super();
        this.liveId = liveId;
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.LIVE_GOODS_SHOW_COUNT;
    }
}
