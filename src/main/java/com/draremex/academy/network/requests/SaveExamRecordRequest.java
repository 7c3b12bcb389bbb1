/*
 * Carries an ExamRecordSaveVo for saving an exam record as a POST to URL.POST_SAVE_EXAM_RECORD,
 * and also implements Serializable. getJson renders the current vo with Gson, so any change made
 * through setExamRecordSaveVo before that call shows up in the output.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.network.URL;

import java.io.Serializable;

public class SaveExamRecordRequest extends BaseRequest implements Serializable{

    ExamRecordSaveVo examRecordSaveVo;

    public SaveExamRecordRequest(ExamRecordSaveVo examRecordSaveVo) {
        this.examRecordSaveVo = examRecordSaveVo;
    }

    public ExamRecordSaveVo getExamRecordSaveVo() {
        return examRecordSaveVo;
    }

    public void setExamRecordSaveVo(ExamRecordSaveVo examRecordSaveVo) {
        this.examRecordSaveVo = examRecordSaveVo;
    }

    @Override
    public String getUrl() {
        return URL.POST_SAVE_EXAM_RECORD;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getJson() {
        return new Gson().toJson(examRecordSaveVo);
    }
}
