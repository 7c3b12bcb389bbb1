/*
 * Holds a question id and a material id for a POST to the add-exam-favorite endpoint. The request
 * type and URL are fixed and kept in static fields.
 */
package com.draremex.academy.network.requests;

import android.support.annotation.Nullable;

import com.draremex.academy.network.URL;

public class AddExamFavoriteRequest extends BaseRequest {
    long examQuestionId;

    @Nullable
    long materialId;

    public long getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    /**
     * These are static and non-final, so every instance shares one value and the getters below
     * return it; Gson skips static fields by default.
     */
    static RequestType requestType = RequestType.POST;
    static String url = URL.POST_ADD_EXAM_FAVORITE;

    public AddExamFavoriteRequest(long examQuestionId, long materialId) {
        super();
        this.examQuestionId = examQuestionId;
        this.materialId = materialId;
    }

    @Override
    public RequestType getRequestType() {
        return requestType;
    }

    @Override
    public String getUrl() {
        return url;
    }

}
