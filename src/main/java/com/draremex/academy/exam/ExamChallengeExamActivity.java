/*
 * Runs a timed challenge exam. Each question gets its own 120-second countdown, and further pages
 * of questions load as the user nears the end of the loaded list. When the user confirms leaving,
 * or chanllengeOver is called, the screen switches to browse mode, keeps only the answered
 * questions, uploads the record and shows a result dialog. Loading works in two stages: loadExam
 * fetches a page of exams and flattens it into questions, then getStatistics fetches statistics
 * for those questions and saveExamStatic attaches them before the questions are appended. The
 * static CommonExam flags are shared with the base class, and so are page, isLoading and examTime.
 */
package com.draremex.academy.exam;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.ExamReportVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.ChallengeTimeUpEvent;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetStatisticsRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CountDownTimerView;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.dialog.ExamChallengeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamChallengeExamActivity extends ExamActivity{
    /**
     * 加载阈值： 当滑动到最后 5题时，加载下一页
     */
    private static final int LAST_POSITION_TO_LOAD = 5;
    /**
     * Set only by chanllengeOver; after that, onNext does nothing and a forced save in
     * saveQuestionTime no longer adds time.
     */
    private boolean challengeOver;//挑战结束
    ExamReportVo challengeReport;
    CommonDialog commonTipDialog;
    ExamChallengeDialog mChallengeDialog;
    /**
     * Page numbers start at 1. The page is increased before loadExam runs and rolled back when the
     * exam request fails, so the next trigger retries the same page.
     */
    private int page = 1;
    /**
     * Set when a page request starts. It is cleared when the exam request fails or returns
     * nothing, or when the statistics request finishes, which stops canLoadMore from sending a
     * second request.
     */
    private boolean isLoading;
    /**
     * Total seconds spent in the challenge. Each page change adds 120 minus the title bar counter,
     * so a counter reading 45 adds 75. setExamTime writes this total into the record.
     */
    long examTime;

    @Override
    protected void initViews() {
        super.initViews();
        menu.setEnabled(false);
        // The progress bar, swiping and the answer sheet are only available in browse mode, so
        // during the challenge the user moves forward only through onNext.
        rl_progress.setVisibility(CommonExam.isBroswerMode ? View.VISIBLE : View.GONE);
        vp.setScrollable(CommonExam.isBroswerMode);
        examTitleBar.setShowAnswerSheet(CommonExam.isBroswerMode);
        examTitleBar.setCounterCanClick(false);//挑战期间无点击空间
        if(!CommonExam.isBroswerMode) {
            showNotifyToast("挑战期间锁屏或离开页面视为结束挑战哦");
        }
        // Stays on until chanllengeOver turns it off and sets the reduced list.
        mExamPagerAdapter.setNeverRefresh(true);
    }
    @Override
    protected void initListener() {
        super.initListener();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
            @Override
            public void onPageSelected(int i) {
                if(!CommonExam.isBroswerMode) {
                    //挑战期间viewpage 滑动时，保存已挑战时间, 重新从2分钟倒计时
                    examTime += 120 - examTitleBar.getExamTime();
                    // Must run after examTime is updated, because restarting the counter resets
                    // the value that was just read.
                    initDownCounter();
                    if(canLoadMore(i)) {
                        page ++;
                        loadExam();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    /**
     * With 20 questions loaded, positions 15 to 19 return true (15 >= 20 - 5). It returns false
     * while the list is empty or a load is already running.
     */
    protected boolean canLoadMore(int i){
        //滑动到最后5题以内且当前未在加载时，加载下一页
        if (!ListUtils.isEmpty(mExamDataList) && i >= mExamDataList.size() - LAST_POSITION_TO_LOAD && !isLoading) {
            return true;
        }
        return false;
    }

    @Override
    protected void loadExam() {
        // Only the first page shows a blocking dialog, so later pages load in the background while
        // the user answers.
        if(page == 1){
            showProgressDialog();
        }
        isLoading = true;
        DataProvider.getChallengeExam(this, new DataProvider.OnRespondListener<List<ExamVo>>() {
            @Override
            public void onSuccess(List<ExamVo> data) {
                // Skips the work if the activity is already finishing when the response arrives.
                if(!isFinish()) {
                    if(mExamDataList== null){
                        mExamDataList = new ArrayList<>();
                    }
                    // Page 1 replaces any earlier data, for example after the challenge restarts.
                    if(page == 1){//加载第一页时，清空原有数据和统计
                        mExamDataList.clear();
                        if(mExamPagerAdapter != null){
                            mExamPagerAdapter.setData(mExamDataList);//主要用于清空数据
                        }
                    }
                    if(ListUtils.isEmpty(data)){//数据为空时显示空白页
                        closeProgressDialog();
                        isLoading = false;
                        if(page == 1) {
                            showError(PageErrorStatus.NO_DATA);
                        }
                    }else {
                        showError(PageErrorStatus.NORMAL);
                        // Each ExamVo may hold several questions; the flattened list only joins
                        // mExamDataList after its statistics arrive.
                        ArrayList<ExamQuestionVo> examQuestionVos = new ArrayList<>();
                        for( int i= 0 ;i<data.size();i++){
                            CommonExam.saveExamQuestionToList(data.get(i), examQuestionVos);
                        }
                        getStatistics(examQuestionVos);
                    }
                }
            }
            @Override
            protected void onFail(String message) {
                super.onFail(message);
                closeProgressDialog();
                // Page 1 is never rolled back, so it stays at its starting value.
                if(page > 1){
                    page --;
                }
                isLoading = false;
            }
        }, mSharedSession.getCategoryId(), mSubjectId, page);
    }
    @Override
    protected void saveQuestionTime(boolean isForce) {
        ExamQuestionVo examQuestionVo;
        // If the list is null or the index is out of range, the exception is logged and nothing is
        // saved.
        try {
            examQuestionVo = mExamDataList.get(mIndex);
            if (examQuestionVo == null) {
                return;
            }
        } catch (Exception e) {
            Ln.e(e);
            return;
        }
        ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
        if (examQuestionStatisticVo != null &&(
            (examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE
                || examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW)
            || (isForce && !challengeOver) || saveQuestionTimeInAutoScroll) //挑战期间，需要重新计时，所以需要保存耗时
        ) {
            //累加本题耗时
            examQuestionStatisticVo.setExamTime((Math.abs(examTitleBar.getExamTime() - mStartTime) + examQuestionStatisticVo.getExamTime()));
        }
    }


    private void getStatistics(final List<ExamQuestionVo> examQuestionVos) {
        // Collects a comma-separated list of ids, such as "12,15,20", for the questions that have
        // no statistics yet.
        StringBuilder mIds = new StringBuilder();
        for (int i = 0; i < examQuestionVos.size(); i++) {
            ExamQuestionVo examQuestionVo = examQuestionVos.get(i);
            if (examQuestionVo != null) {
                ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
                if (examQuestionStatisticVo == null) {
                    if (mIds.length() != 0) {
                        mIds.append(",");
                    }
                    mIds.append(examQuestionVos.get(i).getExamQuestionId());
                }
            }
        }
        RequestExcutor.execute(this, new GetStatisticsRequest(mIds.toString()), new HxJsonCallBack<List<ExamQuestionStatisticVo>>(this){
            @Override
            public void onSuccess(LzyResponse<List<ExamQuestionStatisticVo>> response) {
                if(!isFinish()){
                    isLoading = false;
                    List<ExamQuestionStatisticVo> statistics = response.data;
                    if(statistics == null){
                        closeProgressDialog();
                        showError(PageErrorStatus.NO_DATA);
                    }else{
                        // Sets the shared exam type to 102, the same value onClickAgain sets
                        // before a restart.
                        CommonExam.mExamType = 102;
                        saveExamStatic(examQuestionVos, statistics);
                        if(mExamDataList == null){
                            mExamDataList = new ArrayList<>();
                        }
                        // Appends to the existing list so earlier pages stay. CommonExam.setIndex
                        // then runs over the whole list before updateExam refreshes the pager.
                        mExamDataList.addAll(examQuestionVos);
                        CommonExam.setIndex(mExamDataList,true);
                        updateExam();
                        closeProgressDialog();
                        setTitleCanClick(true);
                    }
                }
            }
            @Override
            public void onFail(Throwable e) {
                // Clears isLoading so the next page change can try again.
                closeProgressDialog();
                isLoading = false;
                showError(PageErrorStatus.NET_ERROR);
            }
        });

    }

    /**
     * Matches questions to statistics by id. Each matched entry is removed from the statistics
     * list (which is the response's own list), so two questions with the same id cannot share one
     * entry. Any non-null question still unmatched gets a new, empty statistics object, so later
     * code can read its state without a null check.
     */
    void saveExamStatic(List<ExamQuestionVo> examQuestionVos, List<ExamQuestionStatisticVo> statistics) {
        if (examQuestionVos != null && statistics != null) {
            //做题统计列表不为空时
            for (int i = 0; i < examQuestionVos.size(); i++) {
                ExamQuestionVo examQuestionVo = examQuestionVos.get(i);
                if (examQuestionVo != null) {
                    for (int j = 0; j < statistics.size(); j++) {
                        ExamQuestionStatisticVo examQuestionStatisticVo = statistics.get(j);
                        if (examQuestionStatisticVo != null) {
                            if (examQuestionVo.getExamQuestionId() == examQuestionStatisticVo.getExamQuestionId()) {
                                if (examQuestionVo.getExamQuestionStatisticVo() == null) {
                                    examQuestionVos.get(i).setExamQuestionStatisticVo(examQuestionStatisticVo);
                                    statistics.remove(j);//删除已经保存了统计的做题统计对象
                                    // Breaking right after the removal keeps index j from skipping
                                    // an element.
                                    break;
                                }
                            }
                        }
                    }
                    if(examQuestionVo.getExamQuestionStatisticVo() == null) {
                        examQuestionVo.setExamQuestionStatisticVo(new ExamQuestionStatisticVo());
                    }
                }
            }
        }
    }

    @Override
    protected void setTitleCanClick(boolean canClick) {
        super.setTitleCanClick(canClick);
        // The counter stays unclickable even when the base class makes the title clickable again.
        examTitleBar.setCounterCanClick(false);
    }
    @Override
    protected void initDownCounter() {
        // Practice and browse modes run no per-question countdown.
        if(!CommonExam.isPracticeMode && !CommonExam.isBroswerMode) {//排除练习模式和浏览模式
            initCounter(ExamTitleBar.CounterType.DOWN, 120L);
            examTitleBar.setCountDownListener(new CountDownTimerView.OnCounterListener() {
                @Override
                public void onFinish() {
                    // Checks the current index against the list before posting, so a time-up event
                    // always carries the id of the question on screen.
                    if(!ListUtils.isEmpty(mExamDataList) && vp.getCurrentItem() < mExamDataList.size() && !CommonExam.isBroswerMode){
                        //倒计时时间到，发送当前题目的超时事件
                        EventBus.getDefault().post(new ChallengeTimeUpEvent(mExamDataList.get(vp.getCurrentItem()).getExamQuestionId()));
                    }
                }
            });
        }
    }

    @Override
    public void onNext() {
        if(!isFinish() && !challengeOver && mExamPagerAdapter!= null){
            // The flag is raised only around setCurrentItem, so a time save made during this page
            // change is recorded even for answered questions.
            saveQuestionTimeInAutoScroll = true;
            vp.setCurrentItem(vp.getCurrentItem()+1, true);
            saveQuestionTimeInAutoScroll = false;
        }
    }

    /**
     * 挑战结束
     */
    public void chanllengeOver() {
        challengeOver = true;
        // Setting the shared browse flag first makes later page changes skip the countdown and
        // examTime updates, and makes onBack simply finish.
        CommonExam.isBroswerMode = true;

        ArrayList<ExamQuestionVo> mList = null;
        if(ListUtils.isNotEmpty(mExamDataList) && vp.getCurrentItem() < mExamDataList.size()){
            ExamQuestionVo current = mExamDataList.get(vp.getCurrentItem());
            if(current != null){
                // Passes the current question's number in the exam to
                // CommonExam.removeNotDoneExam, which builds the reduced list of questions to
                // keep.
                mList = CommonExam.removeNotDoneExam(mExamDataList, current.getNumInExam());//移除未做的题目
            }
        }
        // The pager is reset only if the reduced list has questions; otherwise the full list
        // stays.
        if(mExamPagerAdapter!= null && ListUtils.isNotEmpty(mList)){
            mExamDataList = mList;
            mExamPagerAdapter.setNeverRefresh(false);
            mExamPagerAdapter.setData(mExamDataList);
        }
        vp.setScrollable(true);
        examTitleBar.setShowCounter(false);
        examTitleBar.setShowAnswerSheet(true);
        // Adds the time used on the last question before the record is saved and uploaded.
        examTime += 120 - examTitleBar.getExamTime();
        saveAndUploadExamRecord();
    }

    @Override
    public void pauseCounter() {
        examTitleBar.setShowCounter(false);
        examTitleBar.pause();
        isShowCounter = false;
    }
    @Override
    protected void counterOnPause(){
    }
    @Override
    protected void counterOnResume(){
    }

    void showOverPop(){
        mChallengeDialog = new ExamChallengeDialog();
        // Shows the report stored by onUploadSuccess.
        mChallengeDialog.setExamReportVo(challengeReport);
        mChallengeDialog.setOnChallengeClickListener(new ExamChallengeDialog.OnChallengeClickListener() {
            @Override
            public void onClickAgain() {
                // Resets the shared static flags before starting a fresh challenge activity,
                // because this instance set browse mode when the challenge ended.
                CommonExam.mExamType = 102;
                CommonExam.isPracticeMode = false;
                CommonExam.isBroswerMode = false;
                toActivity(ExamChallengeExamActivity.class);
                finish();
            }

            @Override
            public void onClickShowAnalysis() {
                // After the challenge ends, the pager holds the reduced list, so analysis starts
                // at its first item.
                vp.setCurrentItem(0);
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        mChallengeDialog.show(getSupportFragmentManager());
    }

    @Override
    void setExamTime(){
        if(mExamRecordSave == null){
            mExamRecordSave = new ExamRecordSaveVo();
        }
        // The long total is cast to int when stored.
        mExamRecordSave.setTotalTime((int) examTime);
    }
    @Override
    protected void startCounte10min(){

    }

    @Override
    protected void onUploadSuccess(ExamReportVo examReportVo) {
        if(!isFinish()){
            // The report is stored before showOverPop, which reads it.
            challengeReport = examReportVo;
            showOverPop();
            initProgress();
        }
    }

    @Override
    protected void onBack() {// 退出则认为挑战结束
        // During the challenge, leaving needs confirmation. If the list is null or no question is
        // done, the activity just finishes with no upload; otherwise chanllengeOver ends the
        // challenge and uploads the record.
        if(!CommonExam.isBroswerMode) {
            commonTipDialog = CommonDialog.create().setMessage("退出则结束本次挑战，确认结束？").setOnBtnClickListener(new SimpleOnBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    if (mExamDataList == null) {
                        finish();
                    } else {
                        if (CommonExam.checkDoExamCount(mExamDataList) == 0) {
                            finish();
                        } else {
                            chanllengeOver();
                        }
                    }
                }
            }).show(getSupportFragmentManager());
        }else{
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mChallengeDialog!= null){
            // Closes the result dialog so it is not left open after the activity is destroyed.
            mChallengeDialog.close();
        }
    }
}
