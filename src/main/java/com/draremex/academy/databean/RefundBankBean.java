/*
 * Holds the bank account a refund is paid to: the account name, card number, bank and open bank
 * name. goodsId and orderNo tie the account to an order; they can be set but not read back from
 * this class. The account fields and showUpdateBankInfo have both getters and setters, so a form
 * can load them and then edit them.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Bank account a refund is paid to.
 */
public class RefundBankBean implements Serializable {
    /**
     * Write-only here, like orderNo: there is no getter for either.
     */
    private int goodsId;
    private String orderNo;
    private String accountName;
    private String bankCardNo;
    private String bankName;
    private String openBankName;
    /**
     * A plain flag with a getter and a setter; nothing in this class derives it from the other
     * fields.
     */
    private boolean showUpdateBankInfo;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public void setOpenBankName(String openBankName) {
        this.openBankName = openBankName;
    }

    public boolean isShowUpdateBankInfo() {
        return showUpdateBankInfo;
    }

    public void setShowUpdateBankInfo(boolean showUpdateBankInfo) {
        this.showUpdateBankInfo = showUpdateBankInfo;
    }
}
