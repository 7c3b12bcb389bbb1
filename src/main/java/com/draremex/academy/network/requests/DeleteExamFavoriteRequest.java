/*
 * Mirrors the add-favorite request, with the same question and material ids and with type and URL
 * held in static fields, but points at the delete-favorite endpoint.
 */
package com.draremex.academy.network.requests;

import android.support.annotation.Nullable;

import com.draremex.academy.network.URL;

public class DeleteExamFavoriteRequest extends BaseRequest {
    long examQuestionId;

    @Nullable
    long materialId;

    /**
     * These are static and non-final, so one value serves every instance; Gson leaves static
     * fields out by default.
     */
    static RequestType requestType = RequestType.POST;
    static String url = URL.POST_DELETE_EXAM_FAVORITE;

    public DeleteExamFavoriteRequest(long examQuestionId, long materialId) {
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

    public void setExamQuestionId(long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public void setMaterialId(@Nullable long materialId) {
        this.materialId = materialId;
    }

    public long getExamQuestionId() {
        return examQuestionId;
    }

    @Nullable
    public long getMaterialId() {
        return materialId;
    }
}
