/*
 * Gathers everything an application sends in one object: who applies, which goods and order, the
 * application type, exam area and score pictures, contact and identity data, and the subject and
 * reason. Values go in through the constructor and two setters; there are no getters, so the
 * object only carries them to whatever reads its fields.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Body of a study or refund application.
 */
public class OrderApplyRequestData implements Serializable {
    private long customerId;
    private long goodsId;
    private long goodsOrderId;
    private int applyType;
    private boolean isJoinExam;
    private long examProvince;
    private long examCity;
    private String examScorePictures;
    private String orderNo;
    private String contactName;
    private String contactMobile;
    private String idCard;
    private String idCardPictures;
    private String admissionCard;
    private String applySubject;
    private String applyReason;
    private String subjectScores;

    /**
     * Sets every field except goodsOrderId, which stays 0 until setGoodsOrderId is called.
     */
    public OrderApplyRequestData(long customerId, long goodsId, int applyType, boolean isJoinExam, long examProvince, long examCity,
                                 String examScorePictures, String orderNo, String contactName, String contactMobile, String idCard,
                                 String idCardPictures, String admissionCard, String applySubject, String applyReason, String subjectScores) {
        this.customerId = customerId;
        this.goodsId = goodsId;
        this.applyType = applyType;
        this.isJoinExam = isJoinExam;
        this.examProvince = examProvince;
        this.examCity = examCity;
        this.examScorePictures = examScorePictures;
        this.orderNo = orderNo;
        this.contactName = contactName;
        this.contactMobile = contactMobile;
        this.idCard = idCard;
        this.idCardPictures = idCardPictures;
        this.admissionCard = admissionCard;
        this.applySubject = applySubject;
        this.applyReason = applyReason;
        this.subjectScores = subjectScores;
    }

    public void setGoodsOrderId(long goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    /**
     * Replaces the applySubject given to the constructor, so the subject can be set after the rest
     * of the body is built.
     */
    public void setApplySubject(String applySubject) {
        this.applySubject = applySubject;
    }
}
