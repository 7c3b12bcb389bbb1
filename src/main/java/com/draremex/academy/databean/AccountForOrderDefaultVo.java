package com.draremex.academy.databean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands for the pay channels when the server's list could not be loaded: WeChat (16) and
 * Alipay (17), no instalment channel.
 */
public class AccountForOrderDefaultVo extends AccountForOrderVo {
    private final List<Integer> payAccountTypes = Arrays.asList(16, 17);
    private final List<Integer> stagePayAccountTypes = new ArrayList<>();

    @Override
    public List<Integer> getPayAccountTypeList() {
        return payAccountTypes;
    }

    @Override
    public List<Integer> getStagePayAccountTypeList() {
        return stagePayAccountTypes;
    }
}
