/*
 * Carries the ids and display names of the province and city where the customer takes the exam,
 * read through getters only.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * The province and city where the customer takes the exam.
 */
public class ExamAreaVo implements Serializable {
    /**
     * Ids and names are separate fields, and nothing here keeps an id and its name in step.
     */
    private int customerExamProvinceId;
    private int customerExamCityId;
    private String customerExamProvinceName;
    private String customerExamCityName;

    public int getCustomerExamProvinceId() {
        return customerExamProvinceId;
    }

    public int getCustomerExamCityId() {
        return customerExamCityId;
    }

    public String getCustomerExamProvinceName() {
        return customerExamProvinceName;
    }

    public String getCustomerExamCityName() {
        return customerExamCityName;
    }
}
