/*
 * Shows a two-column grid of exam papers for the current category and subject, fetched with type
 * code 1023, with an optional continue-practice card on top. Each load goes through
 * loadWithOutDialog, whose response first sets the grid's span rules via updateListUI and then
 * hands the whole result to ExamTrueListAdapter. Tapping a paper checks the network and access,
 * writes the paper and type into static CommonExam fields, and then resumes the paper, loads its
 * report, or opens its description page. A RefreshListEvent posted on the default EventBus reloads
 * the list while the activity is registered between onCreate and onDestroy.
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
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.databean.ExamPaperEntity;
import com.draremex.academy.databean.ExamPaperPracticeVo;
import com.draremex.academy.databean.ExamPaperRecordVo;
import com.draremex.academy.databean.ExamPaperStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.NewExamCommonData;
import com.draremex.academy.databean.NewExamPaperCardVo;
import com.draremex.academy.databean.NewExamPaperCategoryVo;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewPaperRecordVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.RefreshListEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExamTrueListActivity extends BaseExamSubjectActivity {

  /**
   * Filled by ExamTrueListActivity_ViewBinding; the recycler shows the grid and is made invisible
   * whenever there is nothing to show.
   */
  @BindView(R.id.rv) RecyclerView rv;
  ExamTrueListAdapter adapter;
  GridLayoutManager mGridLayoutManager;
  /**
   * Kept so updateListUI can tell the decoration whether position 0 is the continue card.
   */
  private ExamItemDecoration mDecotation;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_common_exams);
    // Paired with EventBus.getDefault().unregister(this) in onDestroy.
    EventBus.getDefault().register(this);
  }

  /**
   * Shows the blocking progress dialog before fetching; pull-to-refresh calls loadWithOutDialog
   * directly and so skips it.
   */
  @Override protected void loadData() {
    showProgressDialog();
    loadWithOutDialog();
  }

  private void loadWithOutDialog() {

    // 1023 is the same type code that is stored into CommonExam.mExamType when a paper is opened.
    DataProvider.getPaperList(this, mSharedSession.getCategoryId(), subjectId, 1023,
        new DataProvider.OnRespondListener<ExamPaperPracticeVo>() {
          @Override protected void onSuccess(ExamPaperPracticeVo result) {
            super.onSuccess(result);
            closeProgressDialog();
            // A null result only closes the dialog, leaving the previous list and error state as
            // they were.
            if (result != null) {
              List<ExamPaperEntity> paperVos = result.getPaperVos();
              ExamContinuePracticeVo continuePracticeVo = result.getContinuePracticeVo();
              if (continuePracticeVo!=null) {
                // The continue card's subject id is looked up among the fetched papers by the
                // card's business id.
                continuePracticeVo.setSubjectId(
                    CommonExam.findSubjectIdByPapers(continuePracticeVo.getBusinessId(), paperVos));
              }
              // Runs before adapter.setData and even when the paper list is empty, so the span
              // lookup always matches whether the adapter will put a card at position 0.
              updateListUI(continuePracticeVo);
              // Only the paper list decides between the grid and the empty page, so a continue
              // card with no papers still shows NO_DATA and hides the grid.
              if (ListUtils.isNotEmpty(paperVos)) {
                showError(PageErrorStatus.NORMAL);
                rv.setVisibility(View.VISIBLE);
                adapter.setData(result);
              } else {
                showError(PageErrorStatus.NO_DATA);
                rv.setVisibility(View.INVISIBLE);
              }
            }
          }

          @Override protected void onFail(String error) {
            super.onFail(error);
            closeProgressDialog();
            showError(PageErrorStatus.NET_ERROR);
            rv.setVisibility(View.INVISIBLE);
          }
        });
  }

  /**
   * The adapter is created here, so this must run before initListener, which attaches the click
   * listener to it.
   */
  @Override protected void initViews() {
    super.initViews();
    adapter = new ExamTrueListAdapter(this);
    mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
    rv.setLayoutManager(mGridLayoutManager);
    // The column count of 2 passed to the decoration matches the GridLayoutManager above.
    mDecotation = new ExamItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.oe_exams_item_gap), 2);
    rv.addItemDecoration(mDecotation);
    rv.setAdapter(adapter);
    noData.setIvEmpty(R.drawable.no_exam);
  }

  @Override public boolean isPullRefreshEnable() {
    return true;
  }

  @Override protected void initListener() {
    super.initListener();

    adapter.setmListener(new ExamTrueListAdapter.OnListFragmentInteractionListener() {
      @Override public void onListFragmentItemClick(ExamPaperEntity mCurPaperVo, int mCurPosition) {

        // Checked first, so when offline no dialog is shown and no static CommonExam state
        // changes.
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
          showNotifyToast(R.string.error_net);
          return;
        }
        if (!mCurPaperVo.isHasAuthority()) {
          CommonDialog.create().setMessage(getString(R.string.oe_st_no_authority))
              .setBtnType(CommonDialog.BtnType.SINGLE)
              .show(getSupportFragmentManager());
          return;
        }
        // These static fields are set before any of the three branches below, including the report
        // branch whose request may still fail.
        CommonExam.mExamType = 1023;
        CommonExam.mCurPaperVo = mCurPaperVo;
        ExamPaperStatisticVo paperStatisticVo = mCurPaperVo.getPaperStatisticVo();
        int subjectId = mCurPaperVo.getSubjectId();

        // an unfinished paper is resumed in the mode it was started with
        if (paperStatisticVo.getDoneExamMode() != -1
            && paperStatisticVo.getPaperStatus() == ExamPaperRecordVo.PaperStatus.UNDONE) {
          // A doneExamMode of -1 never reaches this call; mode 0 is passed to doTrueExam as true
          // and any other mode as false.
          CommonExam.doTrueExam(getActivity(), mCurPaperVo.getPaperId(), mCurPaperVo.getTitle(),
              paperStatisticVo.getDoneExamMode() == 0, subjectId);
        } else if (mCurPaperVo.isRecordStatus()) {
          startReportPage(mCurPaperVo);
        } else {
          // Papers that are neither unfinished nor recorded go to the description page, which gets
          // id, title, star level, taker count, average score and subject id in one
          // ExamPaperDescription extra.
          Intent intent = new Intent(getActivity(), ExamPaperDescriptionActivity.class);
          intent.putExtra("EXAM_PAPER_DESCRIPTION",
              new ExamPaperDescription(mCurPaperVo.getPaperId(), mCurPaperVo.getTitle(),
                  mCurPaperVo.getStarLevel(), paperStatisticVo.getDoneCustomerCount(),
                  paperStatisticVo.getDoneAvgScore(), subjectId));
          startActivity(intent);
        }
      }
    });
  }

  /**
   * Reloads without the progress dialog.
   */
  @Override protected void onPullRefresh() {
    super.onPullRefresh();
    loadWithOutDialog();
  }

  /**
   * The retry from the network error page goes through loadData, so the progress dialog shows
   * again.
   */
  @Override protected void onNetErrorRefresh() {
    super.onNetErrorRefresh();
    loadData();
  }

  /**
   * Delivered on the main thread, so loadData can touch views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshList(RefreshListEvent event) {
    loadData();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * With span count 2 and a card, the card takes row one alone and papers fill two per row after
   * it; without a card the default lookup gives every cell one column and the decoration is told
   * there is no header.
   */
  private void updateListUI(ExamContinuePracticeVo continuePracticeVo){
    if (continuePracticeVo!=null){
      mDecotation.setHasHeader(true);
      // the continue-practice header spans the whole row
      mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
          if (position==0){
            return mGridLayoutManager.getSpanCount();
          }
          return 1;
        }
      });
    }else {
      mDecotation.setHasHeader(false);
      mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
    }
  }

  /**
   * Fetches the stored record for the paper's recordId, rebuilds its answers into static
   * CommonExam fields and opens NewExamReportActivity; a null result or answer card shows NO_DATA
   * instead, and a failure only closes the dialog.
   */
  private void startReportPage(@NonNull final ExamPaperEntity item) {
    showProgressDialog();

    DataProvider.getNewPaperRecord(this, item.getRecordId(),
        new DataProvider.OnRespondListener<NewPaperRecordVo>() {
          @Override protected void onSuccess(NewPaperRecordVo result) {
            super.onSuccess(result);
            closeProgressDialog();
            if (result == null) {
              showError(PageErrorStatus.NO_DATA);
            } else {
              NewExamPaperCardVo answerCard = result.getAnswerCard();
              if (answerCard == null) {
                showError(PageErrorStatus.NO_DATA);
              } else {

                CommonExam.mCurPaperVo = CommonExam.convertToPaperVo(answerCard);
                CommonExam.mLastPaperRecordVo = CommonExam.convertToRecordVo(answerCard);

                List<NewExamPaperCategoryVo> paperCategoryVos =
                    answerCard.getPaperCategoryVos();
                // Questions from all categories are flattened in order into one list, each tagged
                // with its category id and category type id before saveAnswerSheetToList adds it.
                ArrayList<ExamQuestionVo> list = new ArrayList<>();
                if (!ListUtils.isEmpty(paperCategoryVos)) {
                  for (NewExamPaperCategoryVo newExamPaperCategoryVo : paperCategoryVos) {
                    List<NewExamQuestionVo> examQuestionVos =
                        newExamPaperCategoryVo.getExamQuestionVos();

                    if (!ListUtils.isEmpty(examQuestionVos)) {
                      for (NewExamQuestionVo examQuestionVo : examQuestionVos) {
                        examQuestionVo.setPaperCategoryId(
                            newExamPaperCategoryVo.getPaperCategoryId());
                        examQuestionVo.setPaperCategoryTypeId(
                            newExamPaperCategoryVo.getPaperCategoryTypeId());
                        CommonExam.saveAnswerSheetToList(examQuestionVo, list);
                      }
                    }
                  }

                  CommonExam.mExamData = list;
                }

                // setIndex is called on the list even when it stays empty because the answer card
                // had no categories.
                CommonExam.setIndex(list);
                NewExamCommonData data = new NewExamCommonData();
                data.setTrendVos(result.getTrendVos());
                data.setRecordReportVo(result.getRecordReportVo());
                CommonExam.newExamCommonData = data;

                CommonExam.mPaperReport =
                    CommonExam.getPaperReport(CommonExam.newExamCommonData);

                Intent intent = new Intent(getActivity(), NewExamReportActivity.class);

                if (CommonExam.mPaperReport != null) {
                  // Total time is split by 60 into quotient and remainder, so a total of 125 gives
                  // {2, 5}; the extra is left out when getPaperReport returns null.
                  intent.putExtra("EXAM_TIME", new int[] {
                      CommonExam.mPaperReport.getTotalTime() / 60,
                      CommonExam.mPaperReport.getTotalTime() % 60
                  });
                }

                // These identity extras come from the tapped list item, not from the converted
                // answer card.
                intent.putExtra("BUSINESS_ID", item.getPaperId());
                intent.putExtra("EXAM_TITLE", item.getTitle());
                intent.putExtra("SUBJECT_ID", item.getSubjectId());

                CommonExam.mExamData = list;
                startActivity(intent);
              }
            }
          }

          @Override protected void onFail(String error) {
            super.onFail(error);
            closeProgressDialog();
          }
        });
  }
}
