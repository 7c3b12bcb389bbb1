/*
 * Posts a JSON object to URL.NPS_MODULE_DIALOG_SHOW that holds the session's category id and a
 * given survey id.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;

public class NpsDialogShowRequest extends BaseRequest {

    private Parameter vo;

    public NpsDialogShowRequest(int surveyId) {
        vo = new Parameter();
        // The category id is read from SharedSession once, at construction, so a later change in
        // the session does not reach this request.
        vo.categoryId = SharedSession.getInstance().getCategoryId();
        vo.surveyId = surveyId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.NPS_MODULE_DIALOG_SHOW;
    }

    @Override
    public String getJson() {
        return new Gson().toJson(vo);
    }

    /**
     * Gson serializes this through its private fields, producing an object with categoryId and
     * surveyId keys.
     */
    static class Parameter {
        private int categoryId;
        private int surveyId;

        private Parameter() {}
    }
}
