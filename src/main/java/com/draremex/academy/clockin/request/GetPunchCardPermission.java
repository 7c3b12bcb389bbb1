package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * What the user may see of clock-in: the entry, the pop-up, and the camps that give a trial lesson.
 */
public class GetPunchCardPermission extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_PERMISSION_V1;
    }
}
