/*
 * Reports an ad click as a JSON POST to the click-ad tracking endpoint, using the ClickAdVo passed
 * in as the whole body.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.ClickAdVo;
import com.draremex.academy.network.URL;

import java.io.Serializable;

/**
 * 广告点击事件上报统计
 */

public class BuryClickAdRequest extends BaseRequest implements Serializable {
    private ClickAdVo clickAdVo;

    public BuryClickAdRequest(ClickAdVo clickAdVo) {
        this.clickAdVo = clickAdVo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.BURY_V1_CLICK_AD;
    }

    @Override
    public String getJson() {
        // A null ClickAdVo yields null, matching the base default, instead of Gson's "null" text.
        return clickAdVo != null ? new Gson().toJson(clickAdVo) : null;
    }
}
