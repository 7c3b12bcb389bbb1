/*
 * Asks by GET for the exams tied to a live session and subject, filling in the category and user
 * id from the SharedSession singleton at construction.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;

public class GetExamByLiveIdRequest extends BaseRequest {
    int liveId;
    int subjectId;  //科目Id
    int categoryId; //职位Id
    /**
     * This field is separate from BaseRequest's uid and is set here without the login check that
     * the base constructor applies.
     */
    int uid;

    public GetExamByLiveIdRequest(int liveId, int subjectId) {
        super();
        this.liveId = liveId;
        this.subjectId = subjectId;
        categoryId = SharedSession.getInstance().getCategoryId();
        uid = SharedSession.getInstance().getUid();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_BY_LIVE;
    }

}
