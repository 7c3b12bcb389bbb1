/*
 * Reports live-stream viewing as a JSON POST to the watch-live tracking endpoint; the WatchLiveVo
 * given at construction is the entire JSON body.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.WatchLiveVo;
import com.draremex.academy.network.URL;

import java.io.Serializable;

/**
 * 观看直播
 */

public class BuryWatchLiveRequest extends BaseRequest implements Serializable {
    private WatchLiveVo watchLiveVo;

    public BuryWatchLiveRequest(WatchLiveVo watchLiveVo) {
        this.watchLiveVo = watchLiveVo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.BURY_V1_WATCH_LIVE;
    }

    @Override
    public String getJson() {
        // Returns null instead of serializing when no WatchLiveVo was given.
        return watchLiveVo != null ? new Gson().toJson(watchLiveVo) : null;
    }
}
