/*
 * Describes a POST call to URL.OE_ST_SAVE_RECORD that carries an ExamPaperResultSaveVo; unlike the
 * JSON requests in this package, it declares plain POST and does not override getJson.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.databean.ExamPaperResultSaveVo;
import com.draremex.academy.network.URL;

public class OeStRecordUploadingRequest extends BaseRequest{

    /**
     * Held by reference, and the setter can replace it after construction.
     */
    private ExamPaperResultSaveVo paperResultSaveVo;

    public OeStRecordUploadingRequest(ExamPaperResultSaveVo paperResultSaveVo) {
        this.paperResultSaveVo = paperResultSaveVo;
    }

    public ExamPaperResultSaveVo getPaperResultSaveVo() {
        return paperResultSaveVo;
    }

    public void setPaperResultSaveVo(ExamPaperResultSaveVo paperResultSaveVo) {
        this.paperResultSaveVo = paperResultSaveVo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.OE_ST_SAVE_RECORD;
    }
}
