/*
 * Base page for one exam question in a pager. It reads the question and report mode from its
 * arguments, fetches the question detail from the server unless it is already there, and then
 * binds the page. loadExamDetail keeps a status on the ExamQuestionVo object (NOTLOAD, LOADING,
 * LOAD, LOADERROR), so pages holding the same object don't send duplicate requests, and
 * pageShowing hands the reply to whichever page shows that question. Once data is in, initExamData
 * hides the loading layer, applies night mode, registers for EventBus events and sets the text
 * size; onDestroy unregisters. Subclasses render the content and text size, while this class runs
 * the Q&A block, outline status, the focus reminder and the results coming back from the Q&A
 * screens.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BasePermissionFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExamOutlineVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamDetailVo;
import com.draremex.academy.databean.NewExamVo;
import com.draremex.academy.databean.QaServiceStatusVo;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.event.ChangeTextSizeEvent;
import com.draremex.academy.event.CollectViewClickEvent;
import com.draremex.academy.event.ExamFocusEvent;
import com.draremex.academy.event.LikeViewEvent;
import com.draremex.academy.event.NightModeEvent;
import com.draremex.academy.exam.net.bean.OutlinesStatusVo;
import com.draremex.academy.exam.net.requests.OutlinesStatusRequest;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetNewExamsRequest;
import com.draremex.academy.question.QuestionTwoColumnTagAdapter;
import com.draremex.academy.question.QuestionView;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.NetErrorView;
import com.draremex.academy.view.custom.CustomGridView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Night mode reaches a page in two ways: directly through enableNightMode, or through a
 * NightModeEvent on the EventBus, which calls the same method.
 */
public abstract class BaseExamFragment extends BasePermissionFragment implements NightMode {
    /**
     * onActivityResult picks its handling by these codes: code 1 adds the returned CHANGE_QA_COUNT
     * to the Q&A count, and code 2 adds one when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_TO_QA_LIST = 1;
    public static final int REQUEST_CODE_TO_ASK = 2;
    protected boolean hasShowAnalysis = false;

    protected OnInteractionListener mOnInteractionListener;
    protected QuestionTwoColumnTagAdapter relativePointAdapter;
    @Nullable
    @BindView(R.id.analysis_video)
    protected View analysis_video;
    @Nullable
    @BindView(R.id.analysis_video_recycler_view)
    protected RecyclerView analysis_video_recycler_view;

    /**
     * Read from the arguments in beforeInit; stays null when there are no arguments.
     */
    protected CommonExam.ExamReportMode mExamReportMode;
    @Nullable
    @BindView(R.id.exam_focus_remind_view)
    ImageView exam_focus_remind_view;
    /**
     * Once true it stays true, because refreshOutlineStatus only recomputes it while it is false;
     * showRemind needs it to show the focus reminder.
     */
    protected boolean isHasAnalysisOrVideo = false;
    @Nullable
    @BindView(R.id.loading_fl)
    FrameLayout mLoadingFrameLayout;
    @Nullable
    @BindView(R.id.net_error)
    protected NetErrorView netErrorView;
    /**
     * The question this page shows. Its status field is how pages and in-flight requests agree on
     * loading, and pageShowing matches pages to it by reference.
     */
    protected ExamQuestionVo mExamQuestionVo;
    /**
     * Set only from setUserVisibleHint, so it tracks whether the pager currently shows this page.
     */
    protected boolean mIsVisible;
    /*答题解析*/
    @Nullable
    @BindView(R.id.ll_analysis)
    protected LinearLayout ll_analysis;
    @Nullable
    @BindView(R.id.qa)
    protected LinearLayout qa;
    @Nullable
    @BindView(R.id.qa_view)
    protected QuestionView mQuestionView;
    @Nullable
    @BindView(R.id.tv_to_qa)
    protected TextView tvToQa;
    @Nullable
    @BindView(R.id.tv_ask)
    protected TextView tvAsk;
    @Nullable
    @BindView(R.id.ll_qa)
    protected LinearLayout llQa;
    @Nullable
    @BindView(R.id.ll_no_qa)
    protected LinearLayout llNoQa;
    @Nullable
    @BindView(R.id.tv_report_error)
    protected TextView tv_report_error;
    @Nullable
    @BindView(R.id.tv_question_type_label)
    protected TextView tv_question_type_label;
    @Nullable
    @BindView(R.id.tv_show_analysis)
    protected TextView tv_showAnalysis;
    @Nullable
    @BindView(R.id.gv_relative_point)
    protected CustomGridView gv_relative_point;
    /**
     * initQA, toQAList and onActivityResult read the Q&A count from this without a null check, so
     * it must be set before any of them runs.
     */
    protected ExamQuestionStatisticVo examStatistic;
    /**
     * The Q&A currently shown in the Q&A block; onActivityResult replaces it with what the Q&A
     * screens return.
     */
    protected QuestionAnswerVo curQA;
    /**
     * showAnalysis calls into this without a null check, so it must be set before analysis is
     * shown.
     */
    protected ExamActivity parentActivity;

    /**
     * Runs before initViews, so mExamQuestionVo is already set when loadExamDetail is first
     * called. Without arguments both fields stay null, and loadExamDetail then only resets the
     * loading and error views.
     */
    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle extras = getArguments();
        if (extras != null) {
            mExamQuestionVo = (ExamQuestionVo) extras.getSerializable("EXAM_DATA");
            mExamReportMode = (CommonExam.ExamReportMode) extras.getSerializable("EXAM_REPORT_MODE");
        }
    }

    /**
     * Lets the subclass rebuild its content first, then swaps each themed view between its night
     * and day drawable. These bound views are used without null checks, so any layout used with
     * this base must contain them.
     */
    @Override
    public void enableNightMode(boolean isOpen) {

        initQuestionContent();

        // Uses the global flag rather than isOpen; both callers in this class pass that same flag,
        // so the two agree.
        mQuestionView.enableNightMode(CommonExam.isNightMode);

        // The adapter may still be null if the subclass has not built the related-points grid yet.
        if (relativePointAdapter != null) {
            relativePointAdapter.notifyDataSetChanged();
        }
        tv_question_type_label.setBackground(getResources().getDrawable(isOpen ? R.drawable.shape_gray_oval_night : R.drawable.shape_gray_oval));
        tv_showAnalysis.setSelected(isOpen);
        tv_report_error.setBackgroundResource(isOpen ? R.drawable.shape_gray_stroke_r2_night : R.drawable.shape_gray_stroke_r2);
        tvToQa.setCompoundDrawablesWithIntrinsicBounds(0, 0, isOpen ? R.drawable.arrow_right_night : R.drawable.arrow_right, 0);
        tvAsk.setBackgroundResource(isOpen ? R.drawable.blue_oval_shape_night : R.drawable.blue_oval_shape);
        tvToQa.setCompoundDrawablesWithIntrinsicBounds(0, 0, CommonExam.isNightMode ? R.drawable.arrow_right_night : R.drawable.arrow_right, 0);

    }

    protected abstract void initQuestionContent();

    /**
     * Undoes the registration made in initExamData, so no EventBus event reaches a destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        registerEvent(false);
    }

    /**
     * Loading starts as soon as the views are bound; the page itself is only filled later, through
     * initExamData, once the detail is in.
     */
    @Override
    protected void initViews() {
        super.initViews();
        loadExamDetail(mExamQuestionVo);
    }

    /**
     * Called on the page that received the data (see pageShowing). registerEvent checks first
     * whether the page is already registered, so calling this again after a reload does not
     * register the page twice.
     */
    public void initExamData() {
        if (mLoadingFrameLayout != null) {
            mLoadingFrameLayout.setVisibility(View.GONE);
        }
        enableNightMode(CommonExam.isNightMode);

        registerEvent(true);
        initTextSize();
    }

    protected abstract void initTextSize();

    /**
     * Hook for subclasses, called just before initExamData each time the detail is available,
     * whether it was just fetched or was already LOAD.
     */
    public void loadExamDetailSuccess() {

    }

    /**
     * Shows the retry view. Its refresh calls loadExamDetail again; by then the question is
     * LOADERROR, which passes both status checks, so a new request is sent.
     */
    public void loadExamDetailError(Throwable error) {

        if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnRefreshListener(new NetErrorView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadExamDetail(mExamQuestionVo);
                }
            });
        }
    }

    /**
     * 加载题目详情
     *
     * @param examQuestionVo
     */
    public void loadExamDetail(final ExamQuestionVo examQuestionVo) {

        // Gives the loading layer the background of the current theme.
        if (mLoadingFrameLayout != null) {
            mLoadingFrameLayout.setBackgroundResource(CommonExam.isNightMode ? R.color.whiteNight : R.color.white);
        }
        // Hides any earlier error view, so a retry starts with only the loading layer showing.
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        // LOADING means a request for this question is already running. Returning here keeps a
        // second request from being sent; its answer binds whichever page then shows the question.
        if (examQuestionVo != null && examQuestionVo.getExamStatus() == ExamQuestionVo.ExamStatus.LOADING) {
            return;
        }
        // The detail is already on the shared object, for example because another page fetched it,
        // so the page is bound straight away with no request.
        if (examQuestionVo != null && examQuestionVo.getExamStatus() == ExamQuestionVo.ExamStatus.LOAD) {
            // 数据已经加载完毕
            loadExamDetailSuccess();
            initExamData();
            return;
        }
        if (examQuestionVo != null) {
            // Marking the question LOADING before the request is sent makes any second call, from
            // this page or another, stop at the LOADING check above.
            examQuestionVo.setExamStatus(ExamQuestionVo.ExamStatus.LOADING);
            // The request-body builder takes a list, so a one-element list asks for just this
            // question.
            List<ExamQuestionVo> examQuestionVos = new ArrayList<>(1);
            examQuestionVos.add(examQuestionVo);

            NewExamVo newExamVo = CommonExam.ExamToRequestBody(examQuestionVos);

            RequestExcutor.execute(getActivity(), new GetNewExamsRequest(newExamVo), new HxJsonCallBack<List<NewExamDetailVo>>(getActivity(), true) {
                @Override
                public void onFail(Throwable error) {
                    // Callbacks can arrive after the pager has rebuilt its pages, and then go to the
                    // page now showing the question, or after the host activity has gone. Resetting
                    // the question to NOTLOAD, not LOADERROR, then lets a later loadExamDetail send
                    // the request again.
                    BaseExamFragment page = pageShowing(examQuestionVo);
                    if (page != null) {//如果底下的activity已销毁，就不走这个回调了
                        // LOADERROR lets the retry button in loadExamDetailError send the request
                        // again.
                        examQuestionVo.setExamStatus(ExamQuestionVo.ExamStatus.LOADERROR);
                        // 请求采题详情失败
                        page.loadExamDetailError(error);
                    } else {
                        examQuestionVo.setExamStatus(ExamQuestionVo.ExamStatus.NOTLOAD);
                    }
                }

                @Override
                public void onSuccess(LzyResponse<List<NewExamDetailVo>> response) {
                    BaseExamFragment page = pageShowing(examQuestionVo);
                    if (page != null) {//如果底下的activity已销毁，就不走这个回调了
                        List<NewExamDetailVo> examDetails = response.data;
                        // An empty reply marks the question LOAD without binding the page; the
                        // next loadExamDetail then takes the LOAD branch and binds from memory.
                        if (examDetails.isEmpty()) {
                            examQuestionVo.setExamStatus(ExamQuestionVo.ExamStatus.LOAD);
                        } else {
                            // Only the first element is read, since the request asked for a single
                            // question.
                            NewExamDetailVo examDetailVo = examDetails.get(0);
                            CommonExam.addExamDetailToExamQuestion(examQuestionVo, examDetailVo);
                            // 请求详情成功
                            page.loadExamDetailSuccess();
                            page.initExamData();
                        }
                    } else {
                        // If the host activity has gone, or no page shows the question any more,
                        // the question is put back to NOTLOAD so the next load request is not skipped.
                        examQuestionVo.setExamStatus(ExamQuestionVo.ExamStatus.NOTLOAD);
                    }
                }
            });
        }
    }

    /**
     * The page showing the question: this one while it is attached, else the page the pager made
     * for the same question while the request ran. Null once the host activity has gone.
     */
    private BaseExamFragment pageShowing(ExamQuestionVo question) {
        // A missing or finishing host means there is no page to bind, so the caller resets the
        // status instead.
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }
        // A non-null getActivity means this fragment is still attached, so it is the page to use.
        if (getActivity() != null) {
            return this;
        }
        // Otherwise the host's fragment manager is searched for a page that has a view and holds
        // the very same question object, compared by reference and not by equals.
        for (Fragment f : mActivity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseExamFragment && f.getView() != null && ((BaseExamFragment) f).mExamQuestionVo == question) {
                return (BaseExamFragment) f;
            }
        }
        return null;
    }

    /**
     * Collects the outline ids of the question and asks the server for their status; on success
     * refreshOutlineStatus updates the outlines, and a failure leaves them as they were. Does
     * nothing when the question has no outlines; questionVo itself must not be null.
     */
    public void loadOutlinesStatus(ExamQuestionVo questionVo) {
        if (!ListUtils.isEmpty(questionVo.getOutlineVo())) {

            // blockingGet returns at once here, because fromIterable over an in-memory list runs
            // synchronously on the calling thread.
            List<Integer> outlineIds = Observable.fromIterable(questionVo.getOutlineVo()).map(new Function<ExamOutlineVo, Integer>() {
                @Override
                public Integer apply(ExamOutlineVo examOutlineVo) {
                    return examOutlineVo.getOutlineId();
                }
            }).toList().blockingGet();

            OutlinesStatusRequest request = new OutlinesStatusRequest(outlineIds);
            RequestExcutor.execute(getActivity(), request, new HxJsonCallBack<List<OutlinesStatusVo>>(getActivity(), true) {
                @Override
                public void onFail(Throwable error) {
                }

                @Override
                public void onSuccess(LzyResponse<List<OutlinesStatusVo>> response) {
                    if (null != BaseExamFragment.this.getActivity() && !BaseExamFragment.this.getActivity().isFinishing()) {//如果底下的activity已销毁，就不走这个回调了
                        List<OutlinesStatusVo> statusVos = response.data;
                        refreshOutlineStatus(statusVos);
                    }
                }
            });
        }
    }

    /**
     * Marks each outline of the current question with its show-page value, then, unless the flag
     * is already set, moves outlines with value 1 to the front and takes the first one's
     * isHasAnalysisOrVideo as the flag. Example: the server returns id 7 → 1 and id 9 → 0;
     * outlines [9, 7] get 0 and 1, sort to [7, 9], and the flag becomes outline 7's value.
     */
    protected void refreshOutlineStatus(List<OutlinesStatusVo> outlinesStatusVos) {
        if (!ListUtils.isEmpty(outlinesStatusVos)) {
            if (null != mExamQuestionVo && !ListUtils.isEmpty(mExamQuestionVo.getOutlineVo())) {
                final List<ExamOutlineVo> list = mExamQuestionVo.getOutlineVo();
                final SparseArray<Integer> sparseArray = new SparseArray<>();
                Observable.fromIterable(outlinesStatusVos).forEach(new Consumer<OutlinesStatusVo>() {
                    @Override
                    public void accept(OutlinesStatusVo vo) throws Exception {
                        // Only ids with value 1 are stored; every other outline falls back to the
                        // default 0 in the lookup below.
                        if (vo.getShowPage() == 1) {
                            sparseArray.put(vo.getOutlineId(), vo.getShowPage());
                        }
                    }
                });
                Observable.fromIterable(list).forEach(new Consumer<ExamOutlineVo>() {
                    @Override
                    public void accept(ExamOutlineVo examOutlineVo) throws Exception {
                        examOutlineVo.setShowOutlinePage(sparseArray.get(examOutlineVo.getOutlineId(), 0));
                    }
                });


                if (!isHasAnalysisOrVideo) {
                    // Sorts in descending order by subtracting o1 from o2. The values are only 0
                    // or 1, so the subtraction cannot overflow, and the sort changes the
                    // question's own list in place.
                    Collections.sort(list, new Comparator<ExamOutlineVo>() {
                        @Override
                        public int compare(ExamOutlineVo o1, ExamOutlineVo o2) {
                            return o2.getShowOutlinePage() - o1.getShowOutlinePage();
                        }
                    });
                    // Only the first outline after sorting decides the flag.
                    isHasAnalysisOrVideo = list.get(0).isHasAnalysisOrVideo();
                }
                // The reminder is refreshed only once the subclass has created the adapter.
                if (relativePointAdapter != null) {
                    relativePointAdapter.notifyDataSetChanged();
                    showRemind(exam_focus_remind_view, isHasAnalysisOrVideo);
                }
            }

        }
    }

    /**
     * Shows the reminder only when the question has analysis or video and the stored preference
     * still asks for the reminder; otherwise it hides it. A null view is ignored.
     */
    protected void showRemind(View viewById, boolean isHasAnalysisOrvideo) {
        if (viewById != null) {
            boolean needExamFocusRemind = SharedConfig.getInstance().isNeedExamFocusRemind();
            if (isHasAnalysisOrvideo && needExamFocusRemind) {
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus subscribers run on the main thread, and only between registerEvent(true) in
     * initExamData and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightMode(NightModeEvent event) {
        enableNightMode(CommonExam.isNightMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTextSize(ChangeTextSizeEvent event) {
        changeTextSizeMode();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    public void setOnInteractionListener(OnInteractionListener onInteractionListener) {
        this.mOnInteractionListener = onInteractionListener;
    }

    public abstract void changeTextSizeMode();

    /**
     * Only true is passed on to the activity with the question id; false does nothing.
     */
    public void showAnalysis(boolean isShow) {
        if (isShow) {
            parentActivity.onShowAnalyse(mExamQuestionVo.getExamQuestionId());
        }
    }

    /**
     * Shows the latest Q&A with the total count, or the empty state when there is no Q&A or it has
     * no question.
     */
    protected void initQA() {

        if (curQA != null && curQA.getQuestionVo() != null) {
            llQa.setVisibility(View.VISIBLE);
            llNoQa.setVisibility(View.GONE);
            tvToQa.setVisibility(View.VISIBLE);
            tvToQa.setText("查看全部问答 " + examStatistic.getQaCount());
            mQuestionView.setShowTopDivider(false);
            mQuestionView.setNoModifyAndCancel(true);
            mQuestionView.setShowLinkView(false);
            mQuestionView.showSubject(false);
            mQuestionView.setIsExam(true);
            mQuestionView.bindData(curQA, true, 3);
        } else {
            llNoQa.setVisibility(View.VISIBLE);
            llQa.setVisibility(View.GONE);
            tvToQa.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener is attached only if its view exists in the layout, because these bindings are
     * optional.
     */
    @Override
    protected void initListener() {
        super.initListener();
        if (tvToQa != null) {
            tvToQa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toQAList();
                }
            });
        }
        if (tvAsk != null) {
            tvAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCanAsk();

                }
            });
        }
        if (tv_report_error != null) {
            tv_report_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyzeUtils.event("题库综合数据_点击我来纠错");
                    Intent intent = new Intent(getActivity(), ExamReportErrorActivity.class);
                    intent.putExtra("id", mExamQuestionVo.getExamQuestionId());
                    toActivity(intent);
                }
            });
        }
    }

    /**
     * Asks the server for the ask-service status and branches on its type. Type 0 opens the ask
     * screen for this question; types 1 to 3 show a single-button dialog with the matching
     * message, and type 3 fills in the maximum service count. Other types, or a null status, do
     * nothing. The question number is passed as getNumInExam() + 1, so 0 is sent as 1.
     */
    private void checkCanAsk() {
        DataProvider.qaStatus(mActivity, new DataProvider.OnRespondListener<QaServiceStatusVo>() {
            @Override
            public void onSuccess(QaServiceStatusVo statusVo) {
                // The reply can arrive after the fragment is detached; getString and getActivity
                // cannot be used then, so the reply is dropped.
                if (!BaseExamFragment.this.isAdded()) {
                    return;
                }
                if (statusVo != null) {

                    CommonDialog dialog = CommonDialog.create();
                    switch (statusVo.getType()) {
                        case 0:
                            CommonStart.toQuestionAddActivity(getActivity(), 0, 1,
                                    mExamQuestionVo.getExamQuestionId(), 2,
                                    String.valueOf(mExamQuestionVo.getSubjectId()),
                                    mExamQuestionVo.getSubjectShortName(), null, null, mExamQuestionVo.getNumInExam() + 1, 2, true);
                            break;
                        case 1:
                            dialog.setMessage(getString(R.string.qa_answer_ask_not_paid)).setBtnType(CommonDialog.BtnType.SINGLE).show(getActivity().getSupportFragmentManager());
                            break;
                        case 2:
                            dialog.setMessage(getString(R.string.qa_answer_ask_no_service)).setBtnType(CommonDialog.BtnType.SINGLE).show(getActivity().getSupportFragmentManager());
                            break;
                        case 3:
                            dialog.setMessage(String.format(getString(R.string.qa_answer_ask_no_service_count), statusVo.getMaxServiceTimes())).setBtnType(CommonDialog.BtnType.SINGLE).show(getActivity().getSupportFragmentManager());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Checks the connection first and shows a toast when offline; otherwise it opens the list with
     * the current Q&A count.
     */
    protected void toQAList() {
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            showNotifyToast(R.string.error_net);
            return;
        }
        CommonStart.toQuestionListActivity(getActivity(), mExamQuestionVo.getExamQuestionId(), 2, String.valueOf(mExamQuestionVo.getSubjectId()), mExamQuestionVo.getSubjectShortName(), mExamQuestionVo.getNumInExam() + 1, examStatistic.getQaCount(), 1);
    }

    /**
     * First adjusts the Q&A count by request code. Example: with a count of 5, the list screen
     * returning CHANGE_QA_COUNT 2 gives 7, and the ask screen returning RESULT_OK gives 6. Then
     * any result that carries data replaces the shown Q&A.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TO_QA_LIST:
                if (data != null) {
                    int increment = data.getIntExtra("CHANGE_QA_COUNT", 0);
                    examStatistic.setQaCount(increment + examStatistic.getQaCount());
                }
                break;
            case REQUEST_CODE_TO_ASK:
                if (resultCode == Activity.RESULT_OK) {
                    examStatistic.setQaCount(examStatistic.getQaCount() + 1);
                }
                break;
        }
        // Runs for every request code, including codes not listed above. If QUESTION_UPDATE_DATA
        // is missing, curQA becomes null and initQA shows the empty state.
        if (data != null) {
            QuestionAnswerVo answerVo = (QuestionAnswerVo) data.getSerializableExtra("QUESTION_UPDATE_DATA");
            curQA = answerVo;
            examStatistic.setLastQA(curQA);
            // 初始化问答
            initQA();
            if (answerVo != null) {
                Ln.e("result Qavo =" + answerVo.toString());
                // The Q&A view was just bound again, so the current theme is applied to it once
                // more.
                CommonAppUtils.enableNightMode(mQuestionView, CommonExam.isNightMode);
            }
        }
    }

    /**
     * Refreshes the like counters of the shown Q&A from its statistics object; ignored while there
     * is no view or no Q&A.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeViewClick(LikeViewEvent event) {
        if (mQuestionView != null && curQA != null)
            mQuestionView.onLikeViewChange(curQA.getQaStatisticsVo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectViewClick(CollectViewClickEvent event) {
        if (mQuestionView != null && curQA != null)
            mQuestionView.onCollectViewChange(curQA.getQaStatisticsVo());
    }

    /**
     * Reads the reminder preference again whenever an ExamFocusEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRemindView(ExamFocusEvent event) {
        showRemind(exam_focus_remind_view, isHasAnalysisOrVideo);
    }

    /**
     * Both calls check isRegistered first, because EventBus throws when a subscriber is registered
     * twice.
     */
    protected void registerEvent(boolean isReginster) {
        if (isReginster && !EventBus.getDefault().isRegistered(BaseExamFragment.this))
            EventBus.getDefault().register(BaseExamFragment.this);
        else if (!isReginster && EventBus.getDefault().isRegistered(BaseExamFragment.this)) {
            EventBus.getDefault().unregister(BaseExamFragment.this);
        }
    }

    public interface OnInteractionListener {
        void onNext();
    }
}
