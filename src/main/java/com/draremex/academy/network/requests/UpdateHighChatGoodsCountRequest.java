package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Adds soldNum to the sold count of goods bought in a live room.
 */
public class UpdateHighChatGoodsCountRequest extends BaseRequest {

    private int liveId;
    private int goodsId;
    private int soldNum;

    public UpdateHighChatGoodsCountRequest(int liveId, int goodsId, int soldNum) {
        super();
        this.liveId = liveId;
        this.goodsId = goodsId;
        this.soldNum = soldNum;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.UPDATE_HIGH_CHAT_GOODS_COUNT;
    }
}
