/*
 * Chapter-practice exam screen. loadExam fetches one outline's question groups, flattens them into
 * mExamDataList and publishes the result through CommonExam's static fields before updateExam
 * renders it. When answers are handed in, uploadExam posts mExamRecordSave. A successful non-final
 * upload goes to onUploadSuccess, which stores the report data on CommonExam and opens the report
 * screen. Failed or offline uploads are queued in the local database as FailRequestWrapper
 * entries.
 */
package com.draremex.academy.exam;

import android.content.Intent;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamCommonData;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewExamRecordVo;
import com.draremex.academy.databean.NewExamTypeQuestionVo;
import com.draremex.academy.databean.NewOutLineCardVo;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetNewExamByOutLineIdRequest;
import com.draremex.academy.network.requests.SaveNewExamRecordRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class ExamChapterTrainActivity extends ExamActivity {

    @Override
    protected void loadExam() {
        showProgressDialog();
        // The three ids are sent as strings. Both callbacks check isFinish() first, so nothing on
        // screen is touched once the activity is finishing.
        RequestExcutor.execute(this, new GetNewExamByOutLineIdRequest(String.valueOf(mCategoryId), String.valueOf(mSubjectId), String.valueOf(mBusinessId)), new HxJsonCallBack<NewOutLineCardVo>(this) {
            @Override
            public void onFail(Throwable e) {
                if (!isFinish()) {
                    closeProgressDialog();
                    showError(PageErrorStatus.NET_ERROR);
                }
            }

            @Override
            public void onSuccess(LzyResponse<NewOutLineCardVo> response) {
                if (!isFinish()) {
                    closeProgressDialog();
                    NewOutLineCardVo result = response.data;
                    if (result == null) {
                        showError(PageErrorStatus.NO_DATA);
                    } else {
                        // The last-record value is derived from the same response before the
                        // question list is rebuilt.
                        CommonExam.mLastRecordVo = CommonExam.convertToExamRecodeVo(result);
                        // A reload clears the existing list instead of appending, so retrying
                        // never duplicates questions.
                        if (mExamDataList == null) {
                            mExamDataList = new ArrayList<>();
                        } else {
                            mExamDataList.clear();
                        }
                        //读取试题
                        List<NewExamTypeQuestionVo> typeArray = result.getExamTypeQuestionVos();
                        // Neither typeArray nor questionArray is null-checked, so the response
                        // must carry empty lists rather than null.
                        if (!typeArray.isEmpty()) {
                            for (NewExamTypeQuestionVo typeVo : typeArray) {
                                List<NewExamQuestionVo> questionArray = typeVo.getExamQuestionVos();
                                if (!questionArray.isEmpty()) {
                                    for (NewExamQuestionVo questionVo : questionArray) {
                                        // Each question is stamped with its group's type id before
                                        // it is appended. For example, every question in the group
                                        // with typeId 3 gets paperCategoryTypeId 3.
                                        questionVo.setPaperCategoryTypeId(typeVo.getTypeId());
                                        CommonExam.saveAnswerSheetToList(questionVo, mExamDataList);
                                    }
                                }
                            }
                        }
                        // The list must be complete before it is published and indexed. The title
                        // only becomes clickable once there is data behind it.
                        CommonExam.mExamData = mExamDataList;
                        CommonExam.setIndex(mExamDataList);
                        updateExam();
                        setTitleCanClick(true);
                    }
                }
            }
        });
    }

    @Override
    void uploadExam(final boolean isFinish) {
        // Nothing is sent when there is no record or it has no detail rows, so an exam with
        // nothing to save uploads nothing.
        if (mExamRecordSave != null && !ListUtils.isEmpty(mExamRecordSave.getExamRecordSaveDetailVos())) {
            final SaveNewExamRecordRequest saveExamRecordRequest = new SaveNewExamRecordRequest(mExamRecordSave);
            if (NetWorkUtils.isNetworkConnected(getActivity())) {
                // The blocking progress dialog is skipped for final uploads and for exam type 109.
                if (!isFinish && CommonExam.mExamType != 109) {
                    showProgressDialog();
                }
                RequestExcutor.execute(this, saveExamRecordRequest, new HxJsonCallBack<NewExamRecordVo>(this, true) {

                    @Override
                    public void onSuccess(LzyResponse<NewExamRecordVo> response) {
                        closeProgressDialog();
                        // For a final upload the response body is ignored and only the list
                        // refresh is posted. Otherwise the result drives the report.
                        if (!isFinish) {
                            onUploadSuccess(response.data);
                        }
                        postRefreshList();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                        // Only non-final uploads with a non-zero exam type and a record object are
                        // reported and queued; other failures just close the dialog.
                        if (!isFinish && CommonExam.mExamType != 0 && saveExamRecordRequest.getExamRecordSaveVo() != null) {
                            String examType = "做题类型：" + CommonExam.getExamTypeName(CommonExam.mExamType);
                            String subjectId = "科目：" + saveExamRecordRequest.getExamRecordSaveVo().getSubjectId();
                            String outlineId = "业务ID：" + saveExamRecordRequest.getExamRecordSaveVo().getOutlineId();
                            String errorMsg = "错误信息:" + e.getMessage();
                            // The report text joins the labelled exam type name, subject id,
                            // outline id and exception message.
                            ErrorReport.getInstance().errorReport(1, "交卷失败!" + examType + subjectId + outlineId + errorMsg);
                            DBController.getInstance().saveFailRequest(new FailRequestWrapper(saveExamRecordRequest));
                        }
                    }
                });
            } else {
                // When offline, the request is queued locally whatever the value of isFinish.
                showNotifyToast(R.string.error_net);
                // 保存到本地
                DBController.getInstance().saveFailRequest(new FailRequestWrapper(saveExamRecordRequest));
            }
        }
    }

    protected void onUploadSuccess(NewExamRecordVo result) {
        // A missing result, report or trend list is treated as a network error and no report
        // opens. The outline tree may still be null.
        if (result == null) {
            showNotifyToast(R.string.error_net);
            return;
        }
        if (result.getRecordReportVo() == null || result.getTrendVos() == null) {
            showNotifyToast(R.string.error_net);
            return;
        }
        NewExamCommonData commonData = new NewExamCommonData();
        commonData.setTrendVos(result.getTrendVos());
        commonData.setRecordReportVo(result.getRecordReportVo());
        commonData.setOutlineTreeVo(result.getOutlineTreeVo());

        CommonExam.newExamCommonData = commonData;
        // mPaperReport is computed from newExamCommonData, so that field has to be assigned first.
        CommonExam.mPaperReport = CommonExam.getPaperReport(CommonExam.newExamCommonData);
        // For type 109 the report data is stored but this screen stays open.
        if (CommonExam.mExamType != 109) {
            goToExamReport();
        }

    }

    @Override
    protected void goToExamReport() {
        // The title-bar timer is paused before leaving. finish() removes this screen, so going
        // back from the report does not return to the exam.
        examTitleBar.pause();
        Intent intent = new Intent(getActivity(), NewExamReportActivity.class);
        setExamReportParams(intent);
        startActivity(intent);
        finish();
    }
}
