/*
 * Builds a POST request whose JSON body is the list of outline ids serialized with Gson.
 */
package com.draremex.academy.exam.net.requests;

import com.google.gson.Gson;
import com.draremex.academy.network.annotation.TransientField;
import com.draremex.academy.network.requests.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * description: 考纲状态查询接口
 */

public class OutlinesStatusRequest extends BaseRequest implements Serializable{

    @TransientField
    private List<Integer> outlineIds;

    public OutlinesStatusRequest(List<Integer> outlineIds) {
        this.outlineIds = outlineIds;
    }

    @Override
    public String getJson() {
        // With ids [3, 7] the body is "[3,7]". A null list yields a null body rather than an empty
        // array.
        String reponse = null;
        if(null != outlineIds)reponse = new Gson().toJson(outlineIds);
        return reponse;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return ExamURL.SHOW_OUTLINE_PAGE;
    }
}
