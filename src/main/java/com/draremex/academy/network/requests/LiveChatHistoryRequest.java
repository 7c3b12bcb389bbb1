/*
 * Describes a GET call for a live room's chat history in pages of 3000 entries, where the live id
 * goes into the URL path rather than sitting in an ordinary field.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

import java.io.Serializable;

public class LiveChatHistoryRequest extends BaseRequest implements Serializable {

    /**
     * Marked transient, so Java serialization and Gson's default settings skip it.
     */
    private transient long liveId;

    private int pageSize;
    private int pageNo;


    public LiveChatHistoryRequest(long liveId) {
        this.pageSize = 3000;
        this.liveId = liveId;
        this.pageNo = 1;
    }

    public LiveChatHistoryRequest(long liveId, int pageNo) {
        this.pageSize = 3000;
        this.liveId = liveId;
        this.pageNo = pageNo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        // For liveId 42 the result is URL.LIVE_CHAT_HISTORY followed by "42.do".
        return URL.LIVE_CHAT_HISTORY + liveId + ".do";
    }
}
