package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Pay channels the server allows for an order: plain channels and instalment (stage) channels.
 */
public class AccountForOrderVo implements Serializable {
    private List<Integer> payAccountTypeList;
    private List<Integer> stagePayAccountTypeList;

    public List<Integer> getPayAccountTypeList() {
        return payAccountTypeList;
    }

    public List<Integer> getStagePayAccountTypeList() {
        return stagePayAccountTypeList;
    }
}
