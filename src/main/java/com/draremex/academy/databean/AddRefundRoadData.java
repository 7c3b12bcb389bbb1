/*
 * Collects what the user enters for a refund's return leg: the order and goods it covers, courier
 * numbers for the returned invoice and materials, and the bank account the money goes back to.
 * Setters fill every field, but only the two courier numbers can be read back through getters.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Return-path data of a refund: courier numbers of the returned invoice and materials and the bank account.
 */
public class AddRefundRoadData implements Serializable {
    private String orderNo;
    /**
     * The list is kept by reference, so changes the caller makes to it afterwards also show up
     * here.
     */
    private List<Integer> goodsIds;
    private String invoiceCourierNo;
    private String dataCourierNo;
    private String accountName;
    private String bankCardNo;
    private String bankName;
    private String openBankName;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setGoodsIds(List<Integer> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getInvoiceCourierNo() {
        return invoiceCourierNo;
    }

    public void setInvoiceCourierNo(String invoiceCourierNo) {
        this.invoiceCourierNo = invoiceCourierNo;
    }

    public String getDataCourierNo() {
        return dataCourierNo;
    }

    public void setDataCourierNo(String dataCourierNo) {
        this.dataCourierNo = dataCourierNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setOpenBankName(String openBankName) {
        this.openBankName = openBankName;
    }
}
