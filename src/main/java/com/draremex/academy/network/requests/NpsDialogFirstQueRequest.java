/*
 * Describes a GET call to URL.NPS_MODULE_FIRST_QUE for the survey id supplied when the request is
 * built.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class NpsDialogFirstQueRequest extends BaseRequest {

    private int surveyId;

    public NpsDialogFirstQueRequest(int surveyId) {
        this.surveyId = surveyId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.NPS_MODULE_FIRST_QUE;
    }
}
