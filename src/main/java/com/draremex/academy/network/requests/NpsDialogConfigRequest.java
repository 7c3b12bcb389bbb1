/*
 * Describes a GET call to URL.NPS_MODULE_LIST_CONFIG for the category id supplied when the request
 * is built.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class NpsDialogConfigRequest extends BaseRequest {

    private int categoryId;

    public NpsDialogConfigRequest(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.NPS_MODULE_LIST_CONFIG;
    }
}
