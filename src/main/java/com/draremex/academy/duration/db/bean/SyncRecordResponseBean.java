/*
 * Holds a sync reply as two lists of rid strings, one for failures and one for successes, and its
 * getters return those lists themselves.
 */
package com.draremex.academy.duration.db.bean;

import java.util.List;

public final class SyncRecordResponseBean {
    private List<String> failureRids;
    private List<String> successRids;

    public final List<String> getFailureRids() {
        return failureRids;
    }

    public final void setFailureRids(List<String> failureRids) {
        this.failureRids = failureRids;
    }

    public final List<String> getSuccessRids() {
        return successRids;
    }

    public final void setSuccessRids(List<String> successRids) {
        this.successRids = successRids;
    }
}
