/*
 * Sends a NewExamVo as a JSON body by POST_JSON to URL.POST_GET_NEWEXAM_EXAMS. getJson builds the
 * body from the held value object each time it runs, so a change made through the setter before
 * sending is included.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.NewExamVo;
import com.draremex.academy.network.URL;
import com.draremex.academy.network.annotation.TransientField;

import java.io.Serializable;

public class GetNewExamsRequest extends BaseRequest implements Serializable {


    @TransientField
    private NewExamVo request;

    public GetNewExamsRequest(NewExamVo newExamVo) {
        this.request = newExamVo;
    }

    public NewExamVo getNewExamVo() {
        return request;
    }

    public void setNewExamVo(NewExamVo request) {
        this.request = request;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getJson() {
        // getJson returns null when no value object is held, for example after a null constructor
        // argument or setter call.
        String json = null;
        if (request != null)
            json = new Gson().toJson(request);
        return json;
    }

    @Override
    public String getUrl() {
        return URL.POST_GET_NEWEXAM_EXAMS;
    }
}
