package com.draremex.academy.duration.requests;

import com.draremex.academy.network.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * Asks the server for the prefix of new watch-time record ids (rid = prefix_id); the answer's data
 * is the prefix.
 */
public class GetRidPrefixRequest extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.HOST_APP + "duration/v1/getRidPrefix.do";
    }
}
