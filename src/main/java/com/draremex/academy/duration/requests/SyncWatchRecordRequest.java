package com.draremex.academy.duration.requests;

import com.draremex.academy.network.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * Uploads watch-time records, the JSON array of DurationRecordBean in data; the server answers
 * with the rids it took and the ones it refused (SyncRecordResponseBean).
 */
public class SyncWatchRecordRequest extends BaseRequest {

    private String data;

    public SyncWatchRecordRequest(String data) {
        this.data = data;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.HOST_APP + "duration/v1/syncWatchRecord.do";
    }
}
