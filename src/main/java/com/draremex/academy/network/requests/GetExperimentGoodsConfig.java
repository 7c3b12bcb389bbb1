/*
 * Holds a category id and a goods type for a GET to the experiment-goods config endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Whether the category has experimental goods of the given type.
 */
public class GetExperimentGoodsConfig extends BaseRequest {

    /**
     * This is a String, although most requests here take the category id as an int; the type stays
     * an int.
     */
    private String categoryId;
    private int type;

    public GetExperimentGoodsConfig(String categoryId, int type) {
        super();
        this.categoryId = categoryId;
        this.type = type;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_EXPERIMENT_GOODS_CONFIG;
    }
}
