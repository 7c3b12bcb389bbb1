/*
 * Practice over favourited questions, running as exam type 105. loadExam fetches the favourites,
 * flattens them into mExamDataList and calls getStatistics. getTotalCount and getNotDoCount feed
 * the title bar, the exit dialogs and the last-page swipe check. The allDone flag is set once
 * every question is done, and prepareExamRecord uses it to choose the saved status code. In browse
 * mode (CommonExam.isBroswerMode) no exit dialog is shown, and back closes the screen without
 * uploading.
 */
package com.draremex.academy.exam;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.draremex.academy.databean.ExamOutlineExamVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordSaveDetailVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class ExamCollectActivity extends ExamActivity {

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // The type is set after super.beforeInit, so this value is the one in effect when the
        // method returns.
        CommonExam.mExamType = 105;
    }

    @Override
    protected void initViews() {
        super.initViews();
        examTitleBar.setShowRemove(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The title bar asks for counts through this callback, so each query reads the list as it
        // is at that moment.
        examTitleBar.setExamsCounter(new ExamTitleBar.ExamsCounter() {
            @Override
            public int totalCount() {
                return getTotalCount();
            }

            @Override
            public int notDoCount() {
                return getNotDoCount();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The question is picked by progress bar value minus one, not by position;
                // position only guards the list size. For example, a progress of 3 reads
                // mExamDataList.get(2).
                if (!ListUtils.isEmpty(mExamDataList) && position < mExamDataList.size()) {
                    int progress = pb.getProgress() - 1;
                    ExamQuestionVo questionVo = mExamDataList.get(progress);
                    if (questionVo != null) {
                        if (questionVo.getExamQuestionStatisticVo() != null) {
                            // The title bar becomes clickable once the current question has
                            // statistics. The counter resumes when that question is in the
                            // NOT_DONE or NOT_SHOW state.
                            examTitleBar.setCanClick(true);
                            if (questionVo.getExamQuestionStatisticVo() != null && questionVo.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE ||
                                    questionVo.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                                resumeCounter();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadExam() {
        // 获取答题卡
        showProgressDialog();
        // The category id is taken from the shared session, while subject and business ids come
        // from this activity.
        DataProvider.getFavoriteExam(this, mSharedSession.getCategoryId(), mSubjectId, mBusinessId, new DataProvider.OnRespondListener<ExamOutlineExamVo>() {
            @Override
            protected void onSuccess(ExamOutlineExamVo examOutlineExamVo) {
                super.onSuccess(examOutlineExamVo);
                if (!isFinish()) {
                    List<ExamVo> examVos = examOutlineExamVo.getExamVos();
                    // An empty favourites result closes the dialog and shows NO_DATA, whose hint
                    // text is replaced by the showError override below.
                    if (ListUtils.isEmpty(examVos)) {
                        closeProgressDialog();
                        showError(PageErrorStatus.NO_DATA);
                        return;
                    }
                    CommonExam.mLastRecordVo = examOutlineExamVo.getExamRecordVo();
                    if (mExamDataList == null) {
                        mExamDataList = new ArrayList<>();
                    }
                    // The list is cleared on every load, so a reload replaces the questions
                    // instead of adding to them.
                    mExamDataList.clear();
                    for (int i = 0; i < examVos.size(); i++) {
                        CommonExam.saveExamQuestionToList(examVos.get(i), mExamDataList);
                    }
                    // 统计下试题状态
                    getStatistics();
                }
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                if (!isFinish()) {
                    closeProgressDialog();
                    showError(PageErrorStatus.NET_ERROR);
                }
            }
        });
    }

    /**
     * Swipe start and end points kept between touch events: ACTION_DOWN records the start and
     * ACTION_UP the end.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * Set to true once everything has been done and never reset in this class. prepareExamRecord
     * maps it to status 102, otherwise 101.
     */
    private boolean allDone;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swipe detection only runs on the last page, where progress equals max. On any other page
        // events pass straight through.
        if (pb.getProgress() != pb.getMax())
            return super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            //从右向左滑动（左移）
            if ((x1 - x2) > 50 && (Math.abs(y2 - y1) < 200)) {
                // 计算有没有未做的试题
                int hadDo = 0;
                // A left swipe needs more than 50 px of leftward travel and less than 200 px of
                // vertical drift. For example, down at (400,300) and up at (300,350) qualifies.
                // hadDo receives the not-done count, so zero means every question is done.
                int total = 0;
                total = getTotalCount();
                hadDo = getNotDoCount();

                // The total > 0 check keeps an empty list from being treated as fully done.
                if (hadDo == 0 && total > 0) {//全部做完
                    allDone = true;
                    if (!CommonExam.isBroswerMode) {
                        showAllDoneDialog();
                    }
                } else {
                    if (!CommonExam.isBroswerMode) showExitDialog();
                }
            }
        }
        // Every event is still passed to super, so the pager scrolls normally even when a dialog
        // is triggered.
        return super.dispatchTouchEvent(event);
    }

    private int getTotalCount() {
        return mExamDataList == null ? 0 : mExamDataList.size();
    }

    /**
     * A question counts as not done when it has no statistics or is in the NOT_DONE state.
     * NOT_SHOW counts as done here, and null entries are skipped.
     */
    private int getNotDoCount() {
        int notCount = 0;
        if (mExamDataList != null) {
            for (int i = 0; i < mExamDataList.size(); i++) {
                ExamQuestionVo questionVo = mExamDataList.get(i);
                if (questionVo != null) {
                    if (questionVo.getExamQuestionStatisticVo() == null || questionVo.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                        notCount++;
                    }
                }
            }
        }
        return notCount;
    }

    private void showAllDoneDialog() {
        // Confirming uploads the record and closes the screen. If the dialog is dismissed the
        // screen stays open, with allDone already set.
        CommonDialog.create().setMessage("所有试题已答完，立即返回收藏夹首页?")
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        upLoadExamRecordOnExit();
                        finish();
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onBack() {
        if (!CommonExam.isBroswerMode) {
            // 计算有没有未做的试题
            int undoAmount = 0;
            int total = 0;
            total = getTotalCount();
            undoAmount = getNotDoCount();
            // There are three outcomes: all done uploads and closes, none done closes without
            // uploading, and partly done asks first. For an empty list, undoAmount is 0 and total
            // is 0, so the first test fails and the second matches (0 == 0), closing without an
            // upload.
            if (undoAmount == 0 && getTotalCount() > 0) {//全部做完
                allDone = true;
                upLoadExamRecordOnExit();
                finish();
            } else if (undoAmount == total) {//全部没做(直接返回)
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
        // The timer is paused while the dialog is open. Continuing resumes it only when
        // ifResumeCounter() allows.
        examTitleBar.pause();
        CommonDialog.create()
                .setMessage(String.format(getString(R.string.notDoExamCount), getNotDoCount()))
                .setPositiveText("下次再做")
                .setNegativeText("继续做题")
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        upLoadExamRecordOnExit();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        if (ifResumeCounter()) {
                            examTitleBar.resume();
                        }
                    }
                })
                .show(getSupportFragmentManager(), "exit_alert");
    }

    @Override
    protected void prepareExamRecord(boolean autoSubmit, boolean noSave) {
        // The record object is reused across calls, and its fields are overwritten each time.
        if (mExamRecordSave == null) {
            mExamRecordSave = new ExamRecordSaveVo();
        }
        mExamRecordSave.setCategoryId(mSharedSession.getCategoryId());
        if (mExamDataList != null) {
            // currPage is the 1-based position of the first NOT_DONE question, defaulting to 1.
            // For example, a first NOT_DONE question at index 4 gives page 5. Questions without
            // statistics are skipped by this search.
            int currPage = 1;
            for (int i = 0; i < mExamDataList.size(); i++) {
                ExamQuestionVo questionVo = mExamDataList.get(i);
                if (questionVo != null) {
                    if (questionVo.getExamQuestionStatisticVo() != null) {
                        if (questionVo.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                            currPage = i + 1;
                            break;
                        }
                    }
                }
            }
            // 当前试卷对应的页码
            mExamRecordSave.setCurrPageNo(currPage);
            mExamRecordSave.setSubjectId(mSubjectId);
            mExamRecordSave.setCustomerId(mSharedConfig.getUser().getUid());
            mExamRecordSave.setTextSourcese(CommonExam.mExamType);
            mExamRecordSave.setOutlineId(mBusinessId);
            mExamRecordSave.setTextStatus(allDone ? 102 : 101);

            //没做的题不保存
            ArrayList<ExamRecordSaveDetailVo> detailVos = new ArrayList<>();
            // Detail rows are built only for questions that have statistics and are not NOT_DONE.
            for (int i = 0; i < mExamDataList.size(); i++) {
                ExamQuestionVo questionVo = mExamDataList.get(i);
                if (questionVo != null) {
                    if (questionVo.getExamQuestionStatisticVo() != null) {
                        ExamRecordSaveDetailVo detailVo = new ExamRecordSaveDetailVo();

                        if (!questionVo.getExamQuestionStatisticVo().getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_DONE)) {
                            if (questionVo.getExamQuestionStatisticVo().getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_SHOW)) {
                                // With noSave, NOT_SHOW questions are left out and keep their
                                // state. Otherwise they are graded here: subjective ones become
                                // DONE, and the others become CORRECT when the last answer equals
                                // the expected result, or WRONG if not. This grading changes the
                                // question objects in the list.
                                if (noSave) {
                                    continue;
                                }

                                if (CommonExam.isSubjective(questionVo)) {
                                    questionVo.getExamQuestionStatisticVo().setDoState(ExamQuestionStatisticVo.DoState.DONE);
                                } else {
                                    if (questionVo.getExamQuestionStatisticVo().getLastResult().equals(questionVo.getExamResult())) {
                                        questionVo.getExamQuestionStatisticVo().setDoState(ExamQuestionStatisticVo.DoState.CORRECT);
                                    } else {
                                        questionVo.getExamQuestionStatisticVo().setDoState(ExamQuestionStatisticVo.DoState.WRONG);
                                    }
                                }
                            }
                            boolean isMaterial = questionVo.isMaterial();
                            detailVo.setExamQuestionTypeId(questionVo.getExamQuestionTypeId());

                            detailVo.setAnswer(questionVo.getExamQuestionStatisticVo().getLastResult());
                            detailVo.setAnswerImgs(questionVo.getExamQuestionStatisticVo().getAnswerImgs());
                            // isCorrect is read after the grading above, so a NOT_SHOW question
                            // graded here as CORRECT is saved as correct.
                            detailVo.setIsCorrect(questionVo.getExamQuestionStatisticVo().getDoState().equals(ExamQuestionStatisticVo.DoState.CORRECT));
                            detailVo.setIsMaterial(isMaterial);
                            // The material id is set only for material questions.
                            if (isMaterial) {
                                detailVo.setMaterialId(questionVo.getMateriaId());
                            }
                            detailVo.setItemId(questionVo.getExamQuestionId());
                            detailVos.add(detailVo);
                        }

                    }
                }
            }
            mExamRecordSave.setExamRecordSaveDetailVos(detailVos);
        }
    }

    @Override
    protected void showError(PageErrorStatus paramErrorStatus) {
        super.showError(paramErrorStatus);
        // Only the NO_DATA state gets the custom hint, and only when the noData view exists.
        if (paramErrorStatus == PageErrorStatus.NO_DATA) {
            if (noData != null)
                noData.setHint("该试题已全部取消收藏，无法继续做题");
        }
    }
}
