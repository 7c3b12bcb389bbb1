/*
 * Posts a PaperResultSaveVo as a JSON body to URL.POST_EXAM_SAVE_PAPER_RESULT. Unlike the other
 * save requests shown, its getJson checks for a missing vo first.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.PaperResultSaveVo;
import com.draremex.academy.network.URL;
import com.draremex.academy.network.annotation.TransientField;

import java.io.Serializable;

public class SavePaperResultRequest extends BaseRequest implements Serializable{

    @TransientField
    PaperResultSaveVo paperResultSaveVo;

    public SavePaperResultRequest(PaperResultSaveVo paperResultSaveVo) {
        this.paperResultSaveVo = paperResultSaveVo;
    }

    public PaperResultSaveVo getPaperResultSaveVo() {
        return paperResultSaveVo;
    }

    public void setPaperResultSaveVo(PaperResultSaveVo paperResultSaveVo) {
        this.paperResultSaveVo = paperResultSaveVo;
    }

    @Override
    public String getJson() {
        // A null vo returns Java null here, not the text null that Gson.toJson would produce for
        // it.
        if (paperResultSaveVo!=null){
        return new Gson().toJson(paperResultSaveVo);
        }
        else {
        return null;
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }


    @Override
    public String getUrl() {
        return URL.POST_EXAM_SAVE_PAPER_RESULT;
    }
}
