/*
 * Holds a date range and the category, subject and direction ids for a GET to the daily-question
 * endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Daily questions from startDate to endDate; subject 0 asks for every subject.
 */
public class GetDayExamRequest extends BaseRequest {
    /**
     * Both dates are kept as the caller's strings; nothing here parses them or checks that
     * startDate comes before endDate.
     */
    private String startDate;
    private String endDate;
    private int categoryId;
    /**
     * This class does not special-case zero: it is stored and passed on like any other id.
     */
    private int subjectId;
    private int directionId;

    public GetDayExamRequest(String startDate, String endDate, int categoryId, int subjectId, int directionId) {
        super();
        this.startDate = startDate;
        this.endDate = endDate;
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.directionId = directionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_DAY_EXAM;
    }
}
