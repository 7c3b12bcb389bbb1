/*
 * Loads the practice questions for one exam point and hands them to the exam screen it extends.
 * loadExam shows a progress dialog and requests the point's exams by the BUSINESS_ID extra. On
 * success it flattens every returned exam into question items in mExamDataList and calls
 * getStatistics. On failure it closes the dialog and shows a network error.
 */
package com.draremex.academy.exam;

import com.draremex.academy.databean.ExamOutlineExamVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.exam.net.requests.OutlineExamRequest;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;

import java.util.ArrayList;
import java.util.List;

public class ExamOutlineTrainActivity extends ExamActivity {

    @Override
    protected void loadExam() {
        showProgressDialog();

        // Read as an int extra with a default of 0, then widened to long for the request.
        long outlineId = receiveIntent.getIntExtra("BUSINESS_ID",0);

        RequestExcutor.execute(this, new OutlineExamRequest(outlineId),new HxJsonCallBack<ExamOutlineExamVo>(ExamOutlineTrainActivity.this){

            @Override
            public void onSuccess(LzyResponse<ExamOutlineExamVo> response) {
                // A reply that arrives after the screen has finished is dropped.
                if(isFinish()){
                    return;
                }
                ExamOutlineExamVo outlineExamVo = response.data;
                if (outlineExamVo == null) {
                    showError(PageErrorStatus.NO_DATA);
                    return;
                }

                List<ExamVo> examVoList = outlineExamVo.getExamVos();
                //答题记录上次保存的记录
                CommonExam.mLastRecordVo = outlineExamVo.getExamRecordVo();
                if (mExamDataList == null) {
                    mExamDataList = new ArrayList<>();
                }
                // The list is emptied before refilling, so a repeated load does not duplicate
                // questions.
                mExamDataList.clear();
                if (examVoList == null) {
                    examVoList = new ArrayList<>();
                }

                ArrayList<ExamQuestionVo> examQuestionList = new ArrayList<>();
                // A null exam list is treated as empty, which leaves mExamDataList empty when
                // getStatistics runs.
                for (int i = 0; i < examVoList.size(); i++) {
                    ExamVo examVo = examVoList.get(i);
                    CommonExam.saveExamQuestionToList(examVo, examQuestionList);
                }

                mExamDataList.addAll(examQuestionList);
                getStatistics();
            }

            @Override
            public void onFail(Throwable throwable) {
                if(isFinish()){
                    return;
                }
                closeProgressDialog();
                showError(PageErrorStatus.NET_ERROR);
            }
        });
    }

}
