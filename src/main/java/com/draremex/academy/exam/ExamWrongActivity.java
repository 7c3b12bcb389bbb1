/*
 * Runs a practice session over the user's wrong-answer questions: it loads them, lets the user
 * drop the current one from the wrong set, and uploads a progress record on exit. The title bar
 * reads live totals and not-done counts from mExamDataList through an ExamsCounter. Each page
 * change re-checks whether the shown question counts as removed. On exit, prepareExamRecord grades
 * the answers and queues correctly answered questions into removedList when auto-remove is on.
 * removeBatch then deletes those on the server before uploading. The isExit flag, set by every
 * exit path, tells removeBatch to finish the activity once the upload has been started.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordSaveDetailVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.ExamRemoveVo;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewExamTypeQuestionVo;
import com.draremex.academy.databean.NewOutLineCardVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxStringCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.RemoveWrongExamRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class ExamWrongActivity extends ExamActivity {

    /**
     * Extra keys that carry the total and not-done counts to AnswerSheetActivity.
     */
    public static final String TOTAL_COUNT = "TOTAL_COUNT";
    public static final String NOTDO_COUNT = "NOTDO_COUNT";

    /**
     * Touch coordinates saved on ACTION_DOWN and ACTION_UP, used by dispatchTouchEvent to detect a
     * left swipe.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * Set to true just before a record is saved on exit; removeBatch reads it to decide whether to
     * call finish.
     */
    private boolean isExit = false;
    /**
     * Collects questions answered correctly while auto-remove is on; removeBatch sends their ids
     * as one batch.
     */
    private List<ExamQuestionVo> removedList;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        removedList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initViews();
        examTitleBar.setShowRemove(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        examTitleBar.setOnRemoveClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showRemoveDialog();
            }
        });

        // The title bar pulls its counts through these callbacks, so they always reflect the list
        // as it is at that moment.
        examTitleBar.setExamsCounter(new ExamTitleBar.ExamsCounter() {
            @Override
            public int totalCount() {
                return ExamWrongActivity.this.getTotalCount();
            }

            @Override
            public int notDoCount() {
                return ExamWrongActivity.this.getNotDoCount();
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new page may hold a question already marked as auto-removed, so the title
                // state and timer are re-evaluated for it.
                updateTitleAfterRemove();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A correctly answered question with auto-remove on is shown as removed: the remove button is
     * disabled and the timer pauses. Any other state re-enables the button, and the timer resumes
     * only for NOT_DONE or NOT_SHOW. The index guard matters because a removal shrinks the list
     * under the pager.
     */
    private void updateTitleAfterRemove() {
        if (ListUtils.isEmpty(mExamDataList) || vp.getCurrentItem() >= mExamDataList.size()) {
            return;
        }
        ExamQuestionVo examQuestionVo = mExamDataList.get(vp.getCurrentItem());

        if (examQuestionVo != null && examQuestionVo.getExamQuestionStatisticVo() != null) {
            ExamQuestionStatisticVo statisticVo = examQuestionVo.getExamQuestionStatisticVo();
            if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.CORRECT && mSharedConfig.isAutoRemove()) {
                examTitleBar.setCanClick(false);
                examTitleBar.setIsRemoved(true);
                examTitleBar.setAnswerSheetCanClick(true);
                pauseCounter();
            } else {
                examTitleBar.setCanClick(true);
                examTitleBar.setIsRemoved(false);
                if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE || statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                    resumeCounter();
                }
            }
        }
    }

    @Override
    protected void loadExam() {
        showProgressDialog();
        DataProvider.getWrongExam(this, mSharedSession.getCategoryId(), mSubjectId, mBusinessId, new DataProvider.OnRespondListener<NewOutLineCardVo>() {
            @Override
            public void onSuccess(NewOutLineCardVo data) {
                // Ignores a response that arrives after the activity has started finishing.
                if (isFinish()) return;
                if (data == null) {
                    closeProgressDialog();
                    showError(PageErrorStatus.NO_DATA);
                    return;
                }
                CommonExam.mLastRecordVo = CommonExam.convertToExamRecodeVo(data);
                if (mExamDataList == null) {
                    mExamDataList = new ArrayList<>();
                } else {
                    mExamDataList.clear();
                }
                // Flattens the type groups into one list in server order. Each question is tagged
                // with its group's type id before CommonExam.saveAnswerSheetToList adds it.
                List<NewExamTypeQuestionVo> listTypes = data.getExamTypeQuestionVos();
                if (!listTypes.isEmpty()) {
                    for (NewExamTypeQuestionVo newExamTypeQuestionVo : listTypes) {
                        List<NewExamQuestionVo> listQuests = newExamTypeQuestionVo.getExamQuestionVos();
                        if (!listQuests.isEmpty()) {
                            for (NewExamQuestionVo newExamQuestionVo : listQuests) {
                                newExamQuestionVo.setPaperCategoryTypeId(newExamTypeQuestionVo.getTypeId());
                                CommonExam.saveAnswerSheetToList(newExamQuestionVo, mExamDataList);
                            }
                        }
                    }
                }
                // Publishes the list through the static CommonExam.mExamData and renumbers it
                // before the pager is updated.
                CommonExam.mExamData = mExamDataList;
                CommonExam.setIndex(mExamDataList);
                updateExam();
                setTitleCanClick(true);
                getStatistics();
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                if (isFinish()) return;
                closeProgressDialog();
                showError(PageErrorStatus.NET_ERROR);
            }
        });
    }

    private void showRemoveDialog() {
        CommonDialog.create().setMessage("确定将此题从错题集移除？").setOnBtnClickListener(new SimpleOnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                removeExam();
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 移除试题
     */
    private void removeExam() {
        showProgressDialog();
        // An empty list shows a toast that there are no wrong questions to remove, and no request
        // is sent.
        if (ListUtils.isEmpty(mExamDataList)) {
            closeProgressDialog();
            showNotifyToast("当前没有可移除的错题");
            return;
        }
        if (vp.getCurrentItem() >= mExamDataList.size()) {
            closeProgressDialog();
            return;
        }
        // The question is captured as a final reference, so the callback removes the same object
        // even if the user has paged away meanwhile.
        final ExamQuestionVo remove = mExamDataList.get(vp.getCurrentItem());
        if (remove == null) {
            return;
        }

        final ExamQuestionStatisticVo statisticVo = remove.getExamQuestionStatisticVo();
        if (statisticVo == null) {
            return;
        }

        RequestExcutor.execute(this, new RemoveWrongExamRequest(remove.getExamQuestionId(), remove.getMateriaId()), new HxStringCallBack(this) {
            @Override
            public void onSuccess(String defaultResult) {
                if (isFinish()) return;
                closeProgressDialog();
                showNotifyToast("移除成功！");
                // After the server confirms, the question is flagged, dropped from the list,
                // renumbered and handed back to the adapter. Removing the last question finishes
                // the activity.
                statisticVo.setRemoved(true);
                mExamDataList.remove(remove);
                postRefreshList();
                CommonExam.setIndex(mExamDataList);
                mExamPagerAdapter.setData(mExamDataList);
                if (ListUtils.isEmpty(mExamDataList)) {
                    finish();
                } else {
                    updateUIAfterRemove();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (isFinish()) return;
                closeProgressDialog();
                showNotifyToast("移除失败，请稍后重试!");
            }
        });
    }

    private void updateUIAfterRemove() {
        initProgress();
        updateTitleAfterRemove();
    }

    @Override
    protected void onBack() {
        // Browse mode simply finishes. Otherwise there are three cases: everything done (for
        // example 5 of 5) saves as finished and exits; nothing done finishes without uploading,
        // which also covers an empty list, where 0 equals 0; a partial session such as 2 of 5 not
        // done opens the exit dialog.
        if (!CommonExam.isBroswerMode) {
            int total = getTotalCount();
            int notDo = getNotDoCount();

            if (notDo == 0 && getTotalCount() != 0) {
                isExit = true;
                saveAndUploadExamRecord();
            } else if (notDo == total) {
                finish();
            } else {
                showExitDialog();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void showExitDialog() {
        // The timer pauses while the dialog is up. "Continue" resumes it only if ifResumeCounter
        // allows it.
        AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "答题页_未完成答题退出弹窗");
        examTitleBar.pause();
        CommonDialog.create().setMessage(String.format(getString(R.string.notDoExamCount), getNotDoCount()))
                .setNegativeText("继续做题").setPositiveText("下次再做").setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                // "Do it next time" uploads the record with the unfinished status and then exits
                // through removeBatch.
                isExit = true;
                upLoadExamRecordOnExit();
            }

            @Override
            public void onNegativeClick() {
                if (ifResumeCounter()) {
                    examTitleBar.resume();
                }
            }
        }).show(getSupportFragmentManager());
    }

    //还没做的套卷试题数目
    private int getNotDoCount() {
        // Only NOT_DONE counts. A NOT_SHOW question, one whose analysis was viewed, is not
        // counted, and null entries are skipped.
        int count = 0;
        if (mExamDataList == null) {
            return count;
        }
        for (int i = 0; i < mExamDataList.size(); i++) {
            ExamQuestionVo examVo = mExamDataList.get(i);
            if (examVo == null) {
                continue;
            }

            ExamQuestionStatisticVo statisticVo = examVo.getExamQuestionStatisticVo();
            if (statisticVo != null) {
                if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                    count++;
                }
            }
        }
        return count;
    }

    //总试题数目
    private int getTotalCount() {
        return mExamDataList != null ? mExamDataList.size() : 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe detection runs only while the progress bar pb is full. In every case the event
        // still reaches super.
        if (pb.getProgress() != pb.getMax()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = ev.getX();
                y2 = ev.getY();

                // A left swipe means the finger moved more than 50 px left with under 200 px of
                // vertical drift. For example, down at x=300 and up at x=200 gives 100, which is
                // over 50. It opens the all-done dialog or the exit dialog.
                if (x1 - x2 > 50 && Math.abs(y2 - y1) < 200) {
                    if (getNotDoCount() == 0 && getTotalCount() != 0) {
                        if (!CommonExam.isBroswerMode) {
                            showAllDoneDialog();
                        }
                    } else {
                        if (!CommonExam.isBroswerMode) {
                            showExitDialog();
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 都做完了提示
     */
    private void showAllDoneDialog() {
        // Confirming saves the record as finished and leaves, the same path onBack takes when
        // every question is done.
        CommonDialog.create().setMessage("所有错题已答完，立即返回错题集首页?").setOnBtnClickListener(new SimpleOnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                ExamWrongActivity.this.isExit = true;
                saveAndUploadExamRecord();
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    protected void upLoadExamRecordOnExit() {
        // The two exit paths differ only in the isFinish flag, which picks text status 101 or 102
        // in prepareExamRecord.
        setExamTime();
        prepareExamRecord(false, false);
    }

    @Override
    public void saveAndUploadExamRecord() {
        setExamTime();
        prepareExamRecord(true, false);
    }

    @Override
    protected void prepareExamRecord(boolean isFinish, boolean bIntent) {
        // Rebuilds mExamRecordSave from scratch on each call, then hands it to removeBatch, which
        // uploads it.
        if (mExamDataList == null) {
            return;
        }
        mExamRecordSave = new ExamRecordSaveVo();
        mExamRecordSave.setCategoryId(mSharedSession.getCategoryId());
        mExamRecordSave.setSubjectId(mSubjectId);
        mExamRecordSave.setCustomerId(mSharedConfig.getUser().getUid());
        if (CommonExam.mExamType != 0) {
            mExamRecordSave.setTextSourcese(CommonExam.mExamType);
        }
        mExamRecordSave.setOutlineId(mBusinessId);
        mExamRecordSave.setTotalTime((int) getCurrentTime());
        mExamRecordSave.setTextStatus(isFinish ? 102 : 101);

        ArrayList<ExamRecordSaveDetailVo> detailVos = new ArrayList<>();
        for (int i = 0; i < mExamDataList.size(); i++) {
            ExamQuestionVo examVo = mExamDataList.get(i);
            if (examVo == null || examVo.getExamQuestionStatisticVo() == null) {
                continue;
            }
            ExamQuestionStatisticVo statisticVo = examVo.getExamQuestionStatisticVo();
            ExamRecordSaveDetailVo examDrSaveDetailVo = new ExamRecordSaveDetailVo();
            // NOT_DONE questions are left out. A NOT_SHOW question is skipped when bIntent is
            // true, or when it has no text answer and no images, because && binds tighter than ||.
            // Otherwise it is graded here: an objective answer is compared with getExamResult to
            // become CORRECT or WRONG, and a subjective one becomes DONE. This permanently changes
            // the question's state.
            if (!statisticVo.getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_DONE)) {
                if (statisticVo.getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_SHOW)) {
                    //解析过了，但是没填写答案的，视为没有做
                    if (bIntent || TextUtils.isEmpty(statisticVo.getLastResult()) && ListUtils.isEmpty(statisticVo.getAnswerImgs())) {
                        continue;
                    }
                    if (!CommonExam.isSubjective(examVo)) {
                        if (statisticVo.getLastResult().equals(examVo.getExamResult())) {
                            statisticVo.setDoState(ExamQuestionStatisticVo.DoState.CORRECT);
                        } else {
                            statisticVo.setDoState(ExamQuestionStatisticVo.DoState.WRONG);
                        }
                    } else {
                        statisticVo.setDoState(ExamQuestionStatisticVo.DoState.DONE);
                    }
                }

                // Correct answers under auto-remove are flagged, queued for the batch removal and
                // left out of the uploaded details.
                if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.CORRECT && mSharedConfig.isAutoRemove()) {
                    if (removedList == null) {
                        removedList = new ArrayList<>();
                    }
                    statisticVo.setRemoved(true);
                    removedList.add(examVo);
                    continue;
                }

                boolean isMaterial = examVo.isMaterial();
                examDrSaveDetailVo.setDoneTime(statisticVo.getExamTime());
                examDrSaveDetailVo.setExamQuestionTypeId(examVo.getExamQuestionTypeId());
                examDrSaveDetailVo.setAnswer(statisticVo.getLastResult());
                examDrSaveDetailVo.setAnswerImgs(statisticVo.getAnswerImgs());
                examDrSaveDetailVo.setIsCorrect(statisticVo.getDoState()
                        .equals(ExamQuestionStatisticVo.DoState.CORRECT));
                examDrSaveDetailVo.setIsMaterial(isMaterial);
                if (isMaterial) {
                    examDrSaveDetailVo.setMaterialId(examVo.getMateriaId());
                }
                examDrSaveDetailVo.setItemId(examVo.getExamQuestionId());
                detailVos.add(examDrSaveDetailVo);
            }
        }

        // curIndex is the 1-based position of the first NOT_DONE question minus the removed
        // questions before it. For [removed, WRONG, NOT_DONE] it is 3 - 1 = 2. If no NOT_DONE
        // question exists, it stays 1.
        int curIndex = 1;
        int indexPrimary = 0;
        //计算当前进度
        for (int i = 0; i < mExamDataList.size(); i++) {
            ExamQuestionVo examVo = mExamDataList.get(i);
            if (examVo == null || examVo.getExamQuestionStatisticVo() == null) {
                continue;
            }

            ExamQuestionStatisticVo statisticVo = examVo.getExamQuestionStatisticVo();
            if (statisticVo.isRemoved()) {
                indexPrimary++;
            }

            if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                curIndex = i + 1 - indexPrimary;
                break;
            }
        }

        mExamRecordSave.setCurrPageNo(curIndex);
        mExamRecordSave.setExamRecordSaveDetailVos(detailVos);

        removeBatch(removedList);
    }

    /**
     * With nothing queued, the upload starts at once. Otherwise ids are comma-joined, so ids 12
     * and 34 become "12,34". The upload happens whether the batch request succeeds or fails, but
     * only success closes the progress dialog and posts a list refresh.
     */
    private void removeBatch(List<ExamQuestionVo> removedList) {
        if (ListUtils.isEmpty(removedList)) {
            uploadExam(true);
            if (isExit) {
                finish();
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (ExamQuestionVo examQuestionVo : removedList) {
                if (examQuestionVo != null) {
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append("," + examQuestionVo.getExamQuestionId());
                    } else {
                        stringBuilder.append(Integer.toString(examQuestionVo.getExamQuestionId()));
                    }
                }
            }
            DataProvider.removeExamBatch(getActivity(), stringBuilder.toString(), new DataProvider.OnRespondListener<String>() {
                @Override
                protected void onSuccess(String data) {
                    super.onSuccess(data);
                    closeProgressDialog();
                    postRefreshList();
                    uploadExam(true);
                    if (isExit) {
                        finish();
                    }
                }

                @Override
                protected void onFail(String msg) {
                    super.onFail(msg);
                    uploadExam(true);
                    if (isExit) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void toAnswerSheetActivity() {
        // Passes the timer's time, type and pause state plus both counts to the answer sheet. The
        // questions are shared through CommonExam.mExamData, not through the intent.
        autoPauseCounter = false;
        //答题卡
        Intent intent = new Intent(getActivity(), AnswerSheetActivity.class);
        intent.putExtra("COUNTER_TIME", getCurrentTime());
        intent.putExtra("COUNTER_TYPE", examTitleBar.getCounterType());
        intent.putExtra("COUNTER_IS_PAUSE", examTitleBar.isPause());
        intent.putExtra("EXAM_REPORT_MODE", examReportMode);

        intent.putExtra(ExamWrongActivity.TOTAL_COUNT, getTotalCount()); //总题目
        intent.putExtra(ExamWrongActivity.NOTDO_COUNT, getNotDoCount()); //未做题目
        CommonExam.mExamData = mExamDataList;

        startActivityForResult(intent, 1241);
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.still);
    }

    @Override
    protected void showError(PageErrorStatus code) {
        // NO_DATA gets its own hint, which says there are no questions here or the ones at this
        // point are frozen, and the network error view is hidden. Every other code goes to the
        // parent handler.
        if (code == PageErrorStatus.NO_DATA) {
            if (netError != null) {
                netError.setVisibility(View.GONE);
            }

            if (noData != null) {
                noData.setVisibility(View.VISIBLE);
                noData.setHint("暂时没有试题或该考点下的试题被冻结\n去看看别的吧", true);
            }
        } else {
            super.showError(code);
        }
    }

    /**
     * Delivered by EventBus on the main thread. It refreshes the title for the current page and
     * tells the user the removal takes effect after exiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoRemove(ExamRemoveVo removeVo) {
        updateTitleAfterRemove();
        showNotifyToast("试题已移除，退出后生效");
    }
}
