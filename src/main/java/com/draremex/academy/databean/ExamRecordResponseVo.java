/*
 * One page of exam records: the ExamRecord2Vo list, a hasNextPage flag telling whether another
 * page follows, and a nextQueryDate string. All three fields are read-only here.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamRecordResponseVo implements Serializable {
    private String nextQueryDate;
    private List<ExamRecord2Vo> recordStatisticVos;
    private boolean hasNextPage;

    public String getNextQueryDate() {
        return nextQueryDate;
    }

    public List<ExamRecord2Vo> getRecordStatisticVos() {
        return recordStatisticVos;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
