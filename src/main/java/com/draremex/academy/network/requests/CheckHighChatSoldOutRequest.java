package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Whether a goods sold in a live room is sold out (true).
 */
public class CheckHighChatSoldOutRequest extends BaseRequest {

    private int liveId;
    private int goodsId;

    public CheckHighChatSoldOutRequest(int liveId, int goodsId) {
        super();
        this.liveId = liveId;
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.CHECK_HIGH_CHAT_SOLD_OUT;
    }
}
