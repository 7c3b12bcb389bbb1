/*
 * Describes the work-room video call as a GET to the LX_GET_WR_VIDEO address, keeping the room id
 * that DataProvider.getLxWRVideo passes in when it builds the request.
 */
package com.draremex.app.lx.network;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * 类 名 称: GetWRVideoRequest
 * 任务视频
 */

public class GetWRVideoRequest extends BaseRequest {

    private int workRoomId;

    public GetWRVideoRequest(int workRoomId) {
        this.workRoomId = workRoomId;
    }

    @Override
    public com.draremex.academy.network.requests.BaseRequest.RequestType getRequestType() {
        return com.draremex.academy.network.requests.BaseRequest.RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.LX_GET_WR_VIDEO;
    }
}
