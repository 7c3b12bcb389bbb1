/*
 * Describes the teacher-information call as a GET to the LX_GET_WR_TEACHER address, keeping the
 * room id that DataProvider.getLxWRTeacher passes in when it builds the request.
 */
package com.draremex.app.lx.network;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * 类 名 称: GetWRTeacherRequest
 * 老师信息
 */

public class GetWRTeacherRequest extends BaseRequest {

    private int workRoomId;

    public GetWRTeacherRequest(int workRoomId) {
        this.workRoomId = workRoomId;
    }

    @Override
    public com.draremex.academy.network.requests.BaseRequest.RequestType getRequestType() {
        return com.draremex.academy.network.requests.BaseRequest.RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.LX_GET_WR_TEACHER;
    }
}
