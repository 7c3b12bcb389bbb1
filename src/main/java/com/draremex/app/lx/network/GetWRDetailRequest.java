/*
 * Describes the work-room detail call as a GET to the LX_GET_WR_DETAIL address, keeping the room
 * id that DataProvider.getLxWRDetail passes in when it builds the request.
 */
package com.draremex.app.lx.network;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * 类 名 称: GetWRDetailRequest
 * 任务详情
 */

public class GetWRDetailRequest extends BaseRequest {

    private int workRoomId;

    public GetWRDetailRequest(int workRoomId) {
        this.workRoomId = workRoomId;
    }

    @Override
    public com.draremex.academy.network.requests.BaseRequest.RequestType getRequestType() {
        return com.draremex.academy.network.requests.BaseRequest.RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.LX_GET_WR_DETAIL;
    }
}
