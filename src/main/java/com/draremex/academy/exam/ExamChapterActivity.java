/*
 * Runs a chapter practice paper on top of ExamActivity. loadExam fetches the paper card by
 * category, subject and business id, stores it in CommonExam's static fields and flattens its
 * categories into mExamDataList before calling updateExam. Practice mode (except exam type 1025)
 * counts up from the last record's done time. Otherwise a countdown runs from the advised answer
 * time, and when it ends a time-up dialog whose button calls saveAndUploadExamRecord is shown.
 * prepareExamRecord builds CommonExam.paperResultSaveVo, which uploadExam then sends, so it must
 * run first; after a successful upload that is not a finishing one, the report screen opens.
 */
package com.draremex.academy.exam;

import android.content.Intent;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.ExamPaperRecordVo;
import com.draremex.academy.databean.ExamPaperResultSaveVo;
import com.draremex.academy.databean.ExamPaperStatisticVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamCommonData;
import com.draremex.academy.databean.NewExamPaperCardVo;
import com.draremex.academy.databean.NewExamPaperCategoryVo;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewPaperRecordVo;
import com.draremex.academy.databean.PaperResultSaveVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetNewExamByPaperIdRequest;
import com.draremex.academy.network.requests.SavePaperResultRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.CountDownTimerView;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

/**
 * The chapter practice.
 */
public class ExamChapterActivity extends ExamActivity {


    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void loadExam() {
        showProgressDialog();

        GetNewExamByPaperIdRequest mRequest = new GetNewExamByPaperIdRequest(String.valueOf(mCategoryId), String.valueOf
                (mSubjectId), String.valueOf(mBusinessId));
        RequestExcutor.execute(this, mRequest, new HxJsonCallBack<NewExamPaperCardVo>(this) {
            @Override
            public void onSuccess(LzyResponse<NewExamPaperCardVo> response) {
                // Callbacks can arrive after the activity is finishing; this guard keeps a late
                // response from touching views or the shared CommonExam state.
                if (!isFinish()) {
                    NewExamPaperCardVo examPaperVo = response.data;
                    if (examPaperVo == null) {
                        showError(PageErrorStatus.NO_DATA);
                        return;
                    }

                    // Set on the card before the two conversion calls below, which both receive
                    // this same card.
                    examPaperVo.setCategoryId(mCategoryId);
                    // Both shared objects come from one card: mCurPaperVo supplies the advised
                    // time and statistics, mLastPaperRecordVo the done time and resume page read
                    // by updateExamCounter and updateExamVpPosition.
                    CommonExam.mCurPaperVo = CommonExam.convertToPaperVo(examPaperVo);
                    CommonExam.mLastPaperRecordVo = CommonExam.convertToRecordVo(examPaperVo);


                    List<NewExamPaperCategoryVo> categoryVos = examPaperVo.getPaperCategoryVos();
                    // Clearing instead of replacing keeps the same list object that
                    // CommonExam.mExamData may already reference.
                    if (mExamDataList == null) {
                        mExamDataList = new ArrayList<ExamQuestionVo>();
                    } else {
                        mExamDataList.clear();
                    }
                    if (!ListUtils.isEmpty(categoryVos)) {

                        //首先保存答题卡
                        for (NewExamPaperCategoryVo paperCategoryVo : categoryVos) {
                            List<NewExamQuestionVo> examQuestionVos = paperCategoryVo.getExamQuestionVos();
                            if (!ListUtils.isEmpty(examQuestionVos)) {
                                for (NewExamQuestionVo vo : examQuestionVos) {
                                    // Each question is tagged with its category ids before saving,
                                    // so prepareExamRecord can later take a group's category id
                                    // from its first question.
                                    vo.setPaperCategoryId(paperCategoryVo.getPaperCategoryId());
                                    vo.setPaperCategoryTypeId(paperCategoryVo.getPaperCategoryTypeId());
                                    CommonExam.saveAnswerSheetToList(vo, mExamDataList);
                                }

                            }
                        }

                        // Only assigned when the card has categories; with none, mExamDataList
                        // stays empty and CommonExam.mExamData keeps its earlier value.
                        CommonExam.mExamData = mExamDataList;
                    }

                    CommonExam.setIndex(mExamDataList);

                    updateExam();

                    // The title becomes clickable only after a successful load.
                    setTitleCanClick(true);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // On failure the progress dialog is closed here and the page switches to the
                // network-error state.
                if (!isFinish()) {
                    closeProgressDialog();
                    showError(PageErrorStatus.NET_ERROR);
                }
            }
        });
    }

    @Override
    protected void updateExam() {
        super.updateExam();

    }


    /**
     * Returns early in browse mode, while finishing, or when the dialog is already on screen, so
     * the countdown, the answer sheet and failed uploads do not stack dialogs.
     */
    public void showTimeUpDialog() {
        if (isFinish() || CommonExam.isBroswerMode
                || mTimeUpDialog != null && mTimeUpDialog.getDialog() != null && mTimeUpDialog.getDialog().isShowing()) {
            return;
        }
        // Set before showing so that a later failed upload in uploadExam reopens this dialog.
        mIsTimeUp = true;
        // The advised answer time is divided by 60 for the message, e.g. 5400 gives 90 (integer
        // division drops any remainder); 0 is used when no paper is loaded.
        mTimeUpDialog = CommonDialog.create()
                .setMessage(getResources()
                        .getString(R.string.oe_st_time_up_tip, CommonExam.mCurPaperVo != null ? CommonExam.mCurPaperVo.getAdviseAnswerTime() / 60 : 0))
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setPositiveText(getString(R.string.oe_st_time_up_submit))
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        saveAndUploadExamRecord();
                    }
                });
        // Not cancelable, so the submit button is the only way to close it.
        mTimeUpDialog.setCancelable(false);
        // Showing a dialog fragment can throw, for example after the activity state was saved; the
        // exception is logged instead of crashing the screen.
        try {
            mTimeUpDialog.show(getSupportFragmentManager(), "done");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    protected void initAnswerSheet() {
        super.initAnswerSheet();
        // The answer sheet's own time-up event leads to the same dialog.
        mAnswerSheetView.setOnTimeUpListenner(new AnswerSheetView.OnTimeUpListenner() {
            @Override
            public void onTimeUp() {
                showTimeUpDialog();
            }
        });

    }

    @Override
    protected void updateExamCounter() {
        if (isFinish()) {
            return;
        }
        ExamPaperStatisticVo examPaperStatisticVo = null;
        if (CommonExam.mCurPaperVo != null) {
            examPaperStatisticVo = CommonExam.mCurPaperVo.getPaperStatisticVo();
        }

        // Counters start only for an unfinished paper; missing statistics or any other status
        // leaves the counter uninitialised.
        if (examPaperStatisticVo != null && examPaperStatisticVo.getPaperStatus() == ExamPaperRecordVo.PaperStatus.UNDONE) {
            if (CommonExam.isPracticeMode && CommonExam.mExamType != 1025) {
                // Practice resumes counting up from the recorded done time, or from 0 when there
                // is no record.
                int doneTime = CommonExam.mLastPaperRecordVo != null ? CommonExam.mLastPaperRecordVo.getDoneTime() : 0;
                initCounter(ExamTitleBar.CounterType.UP, doneTime);
            } else {
                if (CommonExam.mCurPaperVo != null) {
                    examTitleBar.setCountDownListener(new CountDownTimerView.OnCounterListener() {
                        @Override
                        public void onFinish() {
                            // If the countdown ends while the screen is paused, no dialog is shown
                            // from here.
                            if (!mIsOnPaused) {
                                showTimeUpDialog();
                            }
                        }
                    });

                    // Remaining time is advised time minus time already spent, e.g. 3600 - 1200 =
                    // 2400.
                    int remainTime = CommonExam.mCurPaperVo.getAdviseAnswerTime() - (CommonExam.mLastPaperRecordVo != null ? CommonExam.mLastPaperRecordVo
                            .getDoneTime() : 0);
                    initCounter(ExamTitleBar.CounterType.DOWN, remainTime);
                    if (mAnswerSheetView != null) {
                        // The answer sheet gets the same remaining time and pause state so both
                        // displays agree.
                        mAnswerSheetView.initTitle(ExamTitleBar.CounterType.DOWN, remainTime, examTitleBar.isPause());
                    }
                }
            }
        }
    }

    @Override
    protected void updateExamVpPosition() {
        // Tip-page positions are registered before paging so getRealPagePosition can map question
        // numbers to pager positions.
        if(CommonExam.isOeStTipPageEnabled()){
            mExamPagerAdapter.setInsertedPositions(CommonExam.mPaperCategoryVos);
        }

        if (CommonExam.mCurPaperVo != null) {
            if (CommonExam.mLastPaperRecordVo != null && CommonExam.mCurPaperVo.getPaperStatisticVo() != null && CommonExam.mLastPaperRecordVo.getPaperStatus
                    () == ExamPaperRecordVo.PaperStatus.UNDONE) {
                // currPageNo is 1-based: page 5 becomes index 4, which is then mapped past any tip
                // pages; 0 leaves the pager unchanged.
                if (CommonExam.mLastPaperRecordVo.getCurrPageNo() > 0) {
                    vp.setCurrentItem(getRealPagePosition(CommonExam.mLastPaperRecordVo.getCurrPageNo() - 1));
                }
            } else {
                // Finished papers, or an unfinished record with no statistics on the paper, start
                // at the first page.
                vp.setCurrentItem(0);
            }
        } else {
            vp.setCurrentItem(0);
        }
    }


    @Override
    protected void initFromExamReport() {
        super.initFromExamReport();

        // The same tip-page registration as in updateExamVpPosition, here only for OE or ST exam
        // types opened from a report.
        if(CommonExam.isOeOrStExamType() && CommonExam.isOeStTipPageEnabled()){
            mExamPagerAdapter.setInsertedPositions(CommonExam.mPaperCategoryVos);
        }
    }

    @Override
    void setExamTime() {
        // Lazily creates the shared save object; prepareExamRecord reads the finishing time from
        // it, so this method must run first.
        if (CommonExam.mPaperResultSave == null) {
            CommonExam.mPaperResultSave = new ExamPaperResultSaveVo();
        }
        int examTime = 0;
        // The practice counter (except exam type 1025) counts up, so its value is the elapsed time.
        // The countdown shows what remains, so elapsed time is advised minus remaining, e.g. 3600 - 2700 = 900.
        if (CommonExam.isPracticeMode && CommonExam.mExamType != 1025) {
            examTime = this.examTitleBar.getExamTime();
        } else {
            if (CommonExam.mCurPaperVo != null) {
                examTime = CommonExam.mCurPaperVo.getAdviseAnswerTime() - this.examTitleBar.getExamTime();
            }
        }

        CommonExam.mPaperResultSave.setFinishingPaperTime(examTime);
    }

    @Override
    protected void prepareExamRecord(boolean isDone, boolean showDialog) {
        //添加做题记录到本地
        PaperResultSaveVo paperResultSaveVo = new PaperResultSaveVo();
        // sortExamByType groups the flat question list; each inner list is treated as one paper
        // category below.
        List<List<ExamQuestionVo>> questionVos = CommonExam.sortExamByType(mExamDataList);

        // With no questions nothing is built, and CommonExam.paperResultSaveVo keeps its earlier
        // value.
        if (ListUtils.isEmpty(questionVos)) {
            return;
        }
        List<PaperResultSaveVo.PaperCategoryResultSaveVosBean> categoryResultSaveVosBeanList = new ArrayList<>();


        for (List<ExamQuestionVo> examQuestionVoList : questionVos) {
            if (ListUtils.isEmpty(examQuestionVoList)) {
                continue;
            }
            List<PaperResultSaveVo.PaperCategoryResultSaveVosBean.ExamRecordSaveDetailVosBean> examRecordSaveDetailVosBeanList = new ArrayList<>();

            for (ExamQuestionVo vo : examQuestionVoList) {
                ExamQuestionStatisticVo questionStatisticVo = vo.getExamQuestionStatisticVo();
                if (questionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {//跳过未做的题
                    continue;
                }
                PaperResultSaveVo.PaperCategoryResultSaveVosBean.ExamRecordSaveDetailVosBean bean = new PaperResultSaveVo
                        .PaperCategoryResultSaveVosBean.ExamRecordSaveDetailVosBean();
                bean.setExamQuestionTypeId(vo.getExamQuestionTypeId());
                bean.setAnswer(questionStatisticVo.getLastResult());
                bean.setAnswerImgs(questionStatisticVo.getAnswerImgs());
                // A non-zero material id marks a material question; 0 means none.
                if (vo.getMateriaId() != 0) {
                    bean.setIsMaterial(true);
                    bean.setMaterialId(vo.getMateriaId());
                }
                bean.setItemId(vo.getExamQuestionId());
                bean.setDoneTime(questionStatisticVo.getExamTime());
                // Only CORRECT sets isCorrect; every other answered state leaves the bean's
                // default.
                if (questionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.CORRECT) {
                    bean.setIsCorrect(true);
                }
                // The score is cast to int, so 2.5 becomes 2; a zero score is left unset.
                if (vo.getScore() != 0) {
                    bean.setScore((int) vo.getScore());
                }
                examRecordSaveDetailVosBeanList.add(bean);
            }
            // Categories with no answered question are left out of the payload.
            if (ListUtils.isEmpty(examRecordSaveDetailVosBeanList)) {
                continue;
            }
            PaperResultSaveVo.PaperCategoryResultSaveVosBean categoryResultSaveVosBean = new
                    PaperResultSaveVo.PaperCategoryResultSaveVosBean();
            // Relies on the category tagging done in loadExam.
            categoryResultSaveVosBean.setPaperCategoryId(examQuestionVoList.get(0).getPaperCategoryId());
            categoryResultSaveVosBean.setExamRecordSaveDetailVos(examRecordSaveDetailVosBeanList);
            categoryResultSaveVosBeanList.add(categoryResultSaveVosBean);
        }
        // If no question was answered at all, the method returns without replacing
        // CommonExam.paperResultSaveVo.
        if (!ListUtils.isEmpty(categoryResultSaveVosBeanList)) {
            paperResultSaveVo.setPaperCategoryResultSaveVos(categoryResultSaveVosBeanList);
        } else {
            return;
        }

        paperResultSaveVo.setCustomerId(mSharedSession.getUid());
        paperResultSaveVo.setPaperId(mBusinessId);
        paperResultSaveVo.setType(CommonExam.mExamType);
        paperResultSaveVo.setSubjectId(mSubjectId);
        paperResultSaveVo.setCategoryId(mCategoryId);
        // isSubmit is 1 for a finished paper and 0 for an intermediate save; doneExamMode is 0 in
        // practice mode and 1 otherwise.
        paperResultSaveVo.setIsSubmit(isDone ? 1 : 0);
        paperResultSaveVo.setDoneExamMode(CommonExam.isPracticeMode ? 0 : 1);
        paperResultSaveVo.setFinishingPaperTime(CommonExam.mPaperResultSave.getFinishingPaperTime());
        CommonExam.paperResultSaveVo = paperResultSaveVo;
    }

    @Override
    void uploadExam(final boolean isFinish) {
        // Wraps the object built by prepareExamRecord; the same request is what gets stored when
        // sending fails.
        final SavePaperResultRequest request = new SavePaperResultRequest(CommonExam.paperResultSaveVo);
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            // When isFinish is true no progress dialog is shown, and the success path stops after
            // refreshing lists.
            if (!isFinish) {
                showProgressDialog();
            }
            RequestExcutor.execute(this, request, new HxJsonCallBack<NewPaperRecordVo>(this, true) {
                @Override
                public void onSuccess(LzyResponse<NewPaperRecordVo> response) {
                    // List refresh happens on every successful upload, before the isFinish check.
                    postRefreshList();

                    if (isFinish) {
                        return;
                    }
                    if (response.data != null) {
                        closeProgressDialog();

                        NewPaperRecordVo newPaperRecordVo = response.data;
                        // Without both a report and trend data, no report screen is opened.
                        if (newPaperRecordVo.getRecordReportVo() == null || newPaperRecordVo.getTrendVos() == null) {
                            return;
                        }



                        NewExamCommonData newExamCommonData = new NewExamCommonData();
                        newExamCommonData.setTrendVos(newPaperRecordVo.getTrendVos());
                        newExamCommonData.setRecordReportVo(newPaperRecordVo.getRecordReportVo());
                        CommonExam.newExamCommonData = newExamCommonData;

                        // Derived from the common data assigned just above, so that assignment
                        // must come first.
                        CommonExam.mPaperReport = CommonExam.getPaperReport(CommonExam.newExamCommonData);

                        // Answers that were still hidden in practice mode are graded before the
                        // report opens.
                        prepareExamList();

                        goToExamReport();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    // Every failed upload stores the request here so it can be sent later.
                    DBController.getInstance().saveFailRequest(new FailRequestWrapper(request));
                    if (!isFinish) {
                        closeProgressDialog();

                        //弹出交卷对话框，并禁止返回键
                        if (mIsTimeUp) {
                            showTimeUpDialog();
                        }
                    }
                }
            });
        } else {
            // Offline, the request is stored at once without attempting the call.
            showNotifyToast(R.string.error_net);
            DBController.getInstance().saveFailRequest(new FailRequestWrapper(request));
        }
    }

    /**
     * Grades questions whose result was hidden (NOT_SHOW), short-answer questions excepted; it
     * does nothing for an empty list, outside practice mode, or when single-question results are
     * shown immediately.
     */
    private void prepareExamList() {
        if (ListUtils.isEmpty(mExamDataList) || !CommonExam.isPracticeMode || mSharedConfig.singleQuestionShowImmediately()) {
            return;
        }
        for (ExamQuestionVo examQuestionVo : mExamDataList) {
            ExamQuestionStatisticVo questionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
            if (questionStatisticVo != null && questionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW
                    && examQuestionVo.getExamQuestionTypeId() != CommonExam.ExamQuestionType.SHORT_ANSWER.value()) {
                String result = questionStatisticVo.getLastResult();
                // Exact string equality: a last answer "AB" against result "AB" becomes CORRECT,
                // "BA" becomes WRONG.
                questionStatisticVo.setDoState(examQuestionVo.getExamResult().equals(result) ? ExamQuestionStatisticVo.DoState
                        .CORRECT : ExamQuestionStatisticVo.DoState.WRONG);
            }
        }
    }

    @Override
    protected void goToExamReport() {
        // The counter is paused before leaving, and finish removes this screen so back does not
        // return into the paper.
        examTitleBar.pause();

        Intent intent = new Intent(getActivity(), NewExamReportActivity.class);
        setExamReportParams(intent);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean ifResumeCounter() {
        // The counter resumes only with questions loaded and outside browse mode.
        return !ListUtils.isEmpty(mExamDataList) && !CommonExam.isBroswerMode;
    }

    @Override
    protected Integer getRealNum(int position) {
        // With tip pages enabled, pager positions and question numbers differ, so the adapter maps
        // between them in both directions; otherwise they are identical.
        return CommonExam.isOeStTipPageEnabled() ? mExamPagerAdapter.getCurQuePosition(position) : Integer.valueOf(position);
    }

    @Override
    protected int getRealPagePosition(int position) {
        return CommonExam.isOeStTipPageEnabled() ? mExamPagerAdapter.getCurPagePosition(position) : position;
    }

}
