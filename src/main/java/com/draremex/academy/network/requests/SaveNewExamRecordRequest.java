/*
 * Sends an ExamRecordSaveVo as a JSON body (POST_JSON) to URL.POST_NEWEXAM_SAVE_EXAM_RECODE; the
 * body comes from getJson, which serializes the current vo with Gson.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.network.URL;
import com.draremex.academy.network.annotation.TransientField;

import java.io.Serializable;

public class SaveNewExamRecordRequest extends BaseRequest implements Serializable{

    @TransientField
    ExamRecordSaveVo examRecordSaveVo;

    public SaveNewExamRecordRequest(ExamRecordSaveVo examRecordSaveVo) {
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
        return URL.POST_NEWEXAM_SAVE_EXAM_RECODE;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getJson() {
        // A null vo makes Gson return the four-character text null rather than an empty object.
        return new Gson().toJson(examRecordSaveVo);
    }
}
