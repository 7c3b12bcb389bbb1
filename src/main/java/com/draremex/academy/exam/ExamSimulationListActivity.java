/*
 * Shows the current subject's simulation papers in a two-column grid, loaded by getPaperList with
 * list type 1025. A tapped paper opens one of four screens, chosen from its authority flag,
 * statistics and record state. Results are passed on through static CommonExam fields, which are
 * set before each startActivity. The corrected-report path chains loadExams, then getStatistics,
 * then ExamReportActivity, while the no-review path fetches the record and opens
 * NewExamReportActivity. The list reloads on pull-to-refresh, on network-error retry and on
 * RefreshListEvent; the EventBus subscription starts in onCreate and ends in onDestroy.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.draremex.academy.databean.ExamContinuePracticeVo;
import com.draremex.academy.databean.ExamPaperCategoryVo;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.databean.ExamPaperEntity;
import com.draremex.academy.databean.ExamPaperPracticeVo;
import com.draremex.academy.databean.ExamPaperRecordVo;
import com.draremex.academy.databean.ExamPaperResultSaveVo;
import com.draremex.academy.databean.ExamPaperStatisticVo;
import com.draremex.academy.databean.ExamPaperVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamCommonData;
import com.draremex.academy.databean.NewExamPaperCardVo;
import com.draremex.academy.databean.NewExamPaperCategoryVo;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewPaperRecordVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.RefreshListEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetStatisticsRequest;
import com.draremex.academy.network.requests.OeStGetPaperRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class ExamSimulationListActivity extends BaseExamSubjectActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in initViews; initListener dereferences it, so it depends on initViews having run
     * first.
     */
    ExamSimulationListAdapter adapter;
    /**
     * Its header flag must agree with the span lookup set in updateListUI.
     */
    private ExamItemDecoration mDecotation;
    /**
     * Holds the flattened questions of the paper being opened on the corrected-report path; it is
     * reused across taps.
     */
    private ArrayList<ExamQuestionVo> mExamData;
    GridLayoutManager mGridLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_exams);
        // Paired with the unregister in onDestroy; onRefreshList receives the events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The column count 2 here and the 2 passed to the item decoration must change together.
        mGridLayoutManager = new GridLayoutManager(getActivity(),
                2);
        rv.setLayoutManager(mGridLayoutManager);
        // 添加格子
        mDecotation = new ExamItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.oe_exams_item_gap),
                    2);
        rv.addItemDecoration(mDecotation);
        adapter = new ExamSimulationListAdapter(getActivity());
        rv.setAdapter(adapter);
        // Sets the icon shown by the base class's empty-state view.
        noData.setIvEmpty(R.drawable.no_exam);
    }

    @Override
    public boolean isPullRefreshEnable() {
        // Turns on pull-to-refresh, which lands in onPullRefresh.
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setmListener(new ExamSimulationListAdapter.OnListItemClickListener() {
            @Override
            public void onListFragmentItemClick(ExamPaperEntity mCurPaperVo, int position) {
                // A paper without authority only shows a one-button dialog; no shared state is
                // changed.
                if (!mCurPaperVo.isHasAuthority()) {
                    CommonDialog.create().setMessage(getString(R.string.oe_st_no_authority)).setBtnType(CommonDialog.BtnType.SINGLE) .show(getSupportFragmentManager());
                } else{
                    // Same type number that loadWithOutDialog passes to getPaperList.
                    CommonExam.mExamType = 1025;
                    CommonExam.mCurPaperVo = mCurPaperVo;
                    ExamPaperStatisticVo paperStatisticVo = mCurPaperVo.getPaperStatisticVo();
                    Ln.d("onListFragmentItemClick: " + paperStatisticVo.toString());
                    // Checked in this order: needs correction and not UNDONE opens the report with
                    // review; UNDONE with a done exam mode other than -1 resumes the simulation; a
                    // recorded paper opens the report without review; anything else opens the
                    // description page. For example, a paper that needs correction but is UNDONE
                    // skips the first branch and goes to the second test.
                    if (paperStatisticVo.isNeedCorrected() && paperStatisticVo.getPaperStatus() != ExamPaperRecordVo.PaperStatus.UNDONE) {
                        startReportPage(mCurPaperVo);
                    } else if (paperStatisticVo.getDoneExamMode() != -1 && paperStatisticVo.getPaperStatus() == ExamPaperRecordVo.PaperStatus.UNDONE) {
                        // Clearing practice mode makes the resumed paper run as a simulation.
                        CommonExam.isPracticeMode = false;
                        CommonExam.doSimulation(getActivity(), mCurPaperVo.getPaperId(), mCurPaperVo.getTitle(), mCurPaperVo.getSubjectId());
                    } else if (mCurPaperVo.isRecordStatus()) {
                        startReportPageNoReview(mCurPaperVo);
                    } else {
                        Intent intent = new Intent(getActivity(), ExamPaperDescriptionActivity.class);
                        // The description page receives id, title, star level, done count, average
                        // score and subject id.
                        intent.putExtra("EXAM_PAPER_DESCRIPTION", new ExamPaperDescription(mCurPaperVo.getPaperId(), mCurPaperVo.getTitle(), mCurPaperVo.getStarLevel(), paperStatisticVo.getDoneCustomerCount(), paperStatisticVo.getDoneAvgScore(),mCurPaperVo.getSubjectId()));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void startReportPage(ExamPaperEntity mCurPaperVo) {
        // Starts a new, empty result-save object before the paper is loaded.
        CommonExam.mPaperResultSave = new ExamPaperResultSaveVo();
        loadExams(mCurPaperVo);
    }

    private void startReportPageNoReview(@NonNull final ExamPaperEntity item) {
        showProgressDialog();
        // Fetches the record by record id, not by paper id.
        DataProvider.getNewPaperRecord(ExamSimulationListActivity.this,item.getRecordId(), new DataProvider.OnRespondListener<NewPaperRecordVo>() {
            @Override
            protected void onSuccess(NewPaperRecordVo newPaperRecordVo) {
                super.onSuccess(newPaperRecordVo);
                closeProgressDialog();
                // A null record or answer card shows NO_DATA on this page and opens nothing.
                if (newPaperRecordVo == null) {
                    showError(PageErrorStatus.NO_DATA);
                    return;
                }
                NewExamPaperCardVo answerCardVo = newPaperRecordVo.getAnswerCard();
                if (answerCardVo == null) {
                    showError(PageErrorStatus.NO_DATA);
                    return;
                }
                // The answer card is converted into both the current paper and the last record.
                CommonExam.mCurPaperVo = CommonExam.convertToPaperVo(answerCardVo);
                CommonExam.mLastPaperRecordVo = CommonExam.convertToRecordVo(answerCardVo);
                List<NewExamPaperCategoryVo> paperCategoryVos =answerCardVo.getPaperCategoryVos();

                ArrayList<ExamQuestionVo> mExamData = new ArrayList<>();
                if (!ListUtils.isEmpty(paperCategoryVos)) {
                    for (NewExamPaperCategoryVo paperCategory : paperCategoryVos) {
                        List<NewExamQuestionVo> questionsVo = paperCategory.getExamQuestionVos();
                        if (!ListUtils.isEmpty(questionsVo)) {
                            for (NewExamQuestionVo questionVo : questionsVo) {
                                // Each question is stamped with its category ids before it is
                                // added, because the flattened list loses the grouping.
                                questionVo.setPaperCategoryId(paperCategory.getPaperCategoryId());
                                questionVo.setPaperCategoryTypeId(paperCategory.getPaperCategoryTypeId());
                                CommonExam.saveAnswerSheetToList(questionVo, mExamData);
                            }
                        }
                    }
                    CommonExam.mExamData = mExamData;
                }
                // Runs even when there were no categories, in which case the list is empty.
                CommonExam.setIndex(mExamData);
                NewExamCommonData commonData = new NewExamCommonData();
                commonData.setTrendVos(newPaperRecordVo.getTrendVos());
                commonData.setRecordReportVo(newPaperRecordVo.getRecordReportVo());
                CommonExam.newExamCommonData = commonData;
                CommonExam.mPaperReport = CommonExam.getPaperReport(CommonExam.newExamCommonData);
                Intent intent = new Intent(getActivity(), NewExamReportActivity.class);
                if(CommonExam.mPaperReport != null){
                    // Splits the total into quotient and remainder by 60 as minutes and seconds;
                    // for example, 125 gives {2, 5}.
                    intent.putExtra("EXAM_TIME", new int[]{CommonExam.mPaperReport.getTotalTime() / 60, CommonExam.mPaperReport.getTotalTime() % 60});
                }
                intent.putExtra("BUSINESS_ID", item.getPaperId());
                intent.putExtra("EXAM_TITLE", item.getTitle());
                intent.putExtra("SUBJECT_ID",item.getSubjectId());
                CommonExam.mExamData = mExamData;
                startActivity(intent);
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                // On failure the dialog closes and nothing else is shown.
                closeProgressDialog();
            }
        });
    }

    private void loadExams(final ExamPaperEntity mCurPaperVo) {
        showProgressDialog();
        // The ids are sent as strings by concatenating them with an empty string.
        RequestExcutor.execute(this, new OeStGetPaperRequest(mCurPaperVo.getCategoryId() + "", mCurPaperVo.getSubjectId() + "", mCurPaperVo.getPaperId() + ""),
                new HxJsonCallBack<ExamPaperVo>(this) {
                    @Override
                    public void onSuccess(LzyResponse<ExamPaperVo> response) {
                        closeProgressDialog();
                        ExamPaperVo responseVo = response.data;
                        // Null data shows a toast and stops; nothing is opened.
                        if (responseVo == null) {
                            showNotifyToast(R.string.no_data_retry);
                            return;
                        }
                        CommonExam.mPaperCategoryVos = responseVo.getPaperCategoryVos();
                        CommonExam.mLastPaperRecordVo = responseVo.getPaperRecordVo();
                        // When there is no last record the report is cleared, so a report left
                        // from an earlier paper is not reused.
                        if (CommonExam.mLastPaperRecordVo != null) {
                            CommonExam.mPaperReport = CommonExam.mLastPaperRecordVo.getPaperReportVo();
                        } else {
                            CommonExam.mPaperReport = null;
                        }

                        List<ExamVo> mExams = new ArrayList<>();
                        // When there are no categories the chain stops here and getStatistics is
                        // never called.
                        if (CommonExam.mPaperCategoryVos != null) {
                            for (ExamPaperCategoryVo paperCategory : CommonExam.mPaperCategoryVos) {
                                List<ExamVo> examVos = paperCategory.getExamVos();
                                mExams.addAll(examVos);
                            }
                            // The shared list is cleared so questions from an earlier paper do not
                            // mix in.
                            if (mExamData == null) {
                                mExamData = new ArrayList<>();
                            } else {
                                mExamData.clear();
                            }
                            for (ExamVo examVo : mExams) {
                                CommonExam.saveExamQuestionToList(examVo, mExamData);
                            }
                            // Statistics are requested only after the question list is rebuilt,
                            // since the request needs its ids.
                            getStatistics(mCurPaperVo);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                    }
                });
    }

    private void getStatistics(final ExamPaperEntity mCurPaperVo) {
        // An empty list returns without a request, so no report opens.
        if (ListUtils.isEmpty(mExamData)) return;
        // Builds a comma-separated id list and skips null entries; ids 11, null, 12 give "11,12".
        StringBuilder b = new StringBuilder();
        for (int i=0; i<mExamData.size(); i++){
            ExamQuestionVo item = mExamData.get(i);
            if (item==null) continue;
            if (b.length()==0) b.append(item.getExamQuestionId());
            else{
                b.append(",");
                b.append(item.getExamQuestionId());
            }
        }
        RequestExcutor.execute(this, new GetStatisticsRequest(b.toString()), new HxJsonCallBack<List<ExamQuestionStatisticVo>>(this){
            @Override
            public void onSuccess(LzyResponse<List<ExamQuestionStatisticVo>> response) {
                List<ExamQuestionStatisticVo> statisticVos = response.data;
                if (mExamData != null && !ListUtils.isEmpty(statisticVos)){
                    for (int i = 0; i < mExamData.size(); i++) {
                        ExamQuestionVo questionVo = mExamData.get(i);
                        if (questionVo == null) continue;
                        for (int j = 0; j < statisticVos.size(); j++) {
                            ExamQuestionStatisticVo statisticVo = statisticVos.get(j);
                            // Every statistic whose id matches is attached and saved through
                            // saveNotCommitQuestionStatistics.
                            if (statisticVo != null && questionVo.getExamQuestionId() == statisticVo.getExamQuestionId()) {
                                questionVo.setExamQuestionStatisticVo(statisticVo);
                                CommonExam.saveNotCommitQuestionStatistics(questionVo);
                            }
                        }
                        // A question with no matching statistic gets an empty one, so later code
                        // finds a non-null value.
                        if (questionVo.getExamQuestionStatisticVo() == null) {
                            questionVo.setExamQuestionStatisticVo(new ExamQuestionStatisticVo());
                        }
                    }
                    CommonExam.setIndex(mExamData);
                    // Without a paper report no screen opens.
                    if (CommonExam.mPaperReport != null) {
                        Intent intent = new Intent(getActivity(), ExamReportActivity.class);
                        if (mCurPaperVo != null) {
                            intent.putExtra("BUSINESS_ID", mCurPaperVo.getPaperId());
                        }
                        // Uses the done duration, not the total time; for example, 3725 gives {62,
                        // 5}.
                        int totalTimes = CommonExam.mPaperReport.getDoneDuration();
                        intent.putExtra("EXAM_TIME", new int[]{totalTimes / 60, totalTimes % 60});
                        CommonExam.mExamData = mExamData;
                        startActivity(intent);
                        // Reloads the paper list after the report starts, so paper states are
                        // current on return.
                        loadData();
                        closeProgressDialog();
                    }
                }
            }
            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void loadData() {
        // Pull-to-refresh calls loadWithOutDialog directly, so only this path shows the progress
        // dialog.
        showProgressDialog();
        loadWithOutDialog();
    }

    private void loadWithOutDialog() {
        // Closing the dialog on success is harmless when none was shown.
        DataProvider.getPaperList(this, mSharedSession.getCategoryId(),
                subjectId,
                1025,
                new DataProvider.OnRespondListener<ExamPaperPracticeVo>() {
            @Override
            protected void onSuccess(ExamPaperPracticeVo examPaperPracticeVo) {
                super.onSuccess(examPaperPracticeVo);
                closeProgressDialog();
                // A null body leaves the list and error state unchanged.
                if (null != examPaperPracticeVo) {
                    List<ExamPaperEntity> paperVos = examPaperPracticeVo.getPaperVos();
                    ExamContinuePracticeVo practiceVo = examPaperPracticeVo.getContinuePracticeVo();
                    if(practiceVo != null){
                        // The continue-practice entry's subject id is looked up among the returned
                        // papers by its business id.
                        practiceVo.setSubjectId(CommonExam.findSubjectIdByPapers(practiceVo.getBusinessId(), paperVos));
                    }
                    // The header layout is updated before the data is set, so the spans match the
                    // new items.
                    updateListUI(practiceVo);
                    if (ListUtils.isNotEmpty(paperVos)) {
                        showError(PageErrorStatus.NORMAL);
                        rv.setVisibility(View.VISIBLE);
                        adapter.setData(examPaperPracticeVo);
                    } else {
                        showError(PageErrorStatus.NO_DATA);
                        rv.setVisibility(View.INVISIBLE);
                    }
                }
            }
            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                closeProgressDialog();
                // On failure NET_ERROR is shown, and retrying goes through onNetErrorRefresh.
                showError(PageErrorStatus.NET_ERROR);
                rv.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void updateListUI(ExamContinuePracticeVo practiceVo) {
        if (practiceVo != null){
            // With a continue entry, position 0 is a header that spans every column; with 2
            // columns it takes 2 spans and every other item takes 1.
            mDecotation.setHasHeader(true);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? mGridLayoutManager.getSpanCount() : 1;
                }
            });
        }else{
            // The default lookup gives every item one span, so no header row.
            mDecotation.setHasHeader(false);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
        }
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        loadWithOutDialog();
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshListEvent event){
        // Any RefreshListEvent reloads on the main thread and shows the progress dialog.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer delivers to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
