/*
 * Shows a paged list of question-and-answer entries in one of three modes: the user's own
 * questions, collected questions, or the questions about one exam item. The mode comes from the
 * intent extra QUESTION_LIST_MODE, and in the first two modes a drop-down from the header title
 * can switch it. loadData picks a request type by mMode and asks RequestExcutor for one page; it
 * replaces mData on reset and appends to it otherwise. onResume, pull-refresh, error retry, mode
 * switches and some results from other screens all reload from page 1. Asking and follow-up asking
 * both pass through CommonQuestion.checkCanAsk before the add screen opens, and that screen's
 * results return in onActivityResult.
 */
package com.draremex.academy.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.QuestionVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.CollectViewClickEvent;
import com.draremex.academy.event.LikeViewEvent;
import com.draremex.academy.event.NpsQueAnsEvent;
import com.draremex.academy.event.QuestionAddSuccessEvent;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.QACenterCollectedListRequest;
import com.draremex.academy.network.requests.QACenterMyListRequest;
import com.draremex.academy.network.requests.QAListRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.HeaderArrow;
import com.draremex.academy.view.LoadMoreFootView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

/**
 * 问答列表
 */
public class QuestionAnswerListActivity extends BaseAppActivity {

    /**
     * Intent extra that holds the mode. beforeInit turns a missing or non-positive value into
     * MODE_MYQA.
     */
    private static final String QUESTION_LIST_MODE = "QUESTION_LIST_MODE";
    public static final String KEY_CUR_SIZE = "exam_cur_size";
    public static final String KEY_EXAM_Q_ID = "exam_q_id";
    public static final int MODE_MYQA = 1;
    public static final int MODE_COLLECT = 2;
    public static final int MODE_EXAM = 3;
    /**
     * Request codes are matched in onActivityResult. furtherAsk passes FURTHER and submitAsk
     * passes ADDING when they open the add screen.
     */
    public static final int REQUEST_CODE_FURTHER = 0x01;
    public static final int REQUEST_CODE_UPDATING = 0x02;
    public static final int REQUEST_CODE_ADDING = 0x79;

    /**
     * Also changed by the switch dialog in onCenterTitleClick.
     */
    int mMode = MODE_MYQA;
    private int mCategoryId;

    @BindView(R.id.rv)
    CustomRecycleView rv;
    private QuestionAnswerListAdapter adapter;
    /**
     * A reset load puts a fresh list here and gives it to the adapter again through setList.
     */
    private ArrayList<QuestionAnswerVo> mData = new ArrayList<QuestionAnswerVo>();
    /**
     * Next page to request. Reset sets it to 1, and a success sets it to the requested page + 1,
     * but only when the response carries pagination.
     */
    private int mCurPage = 1;
    /**
     * Entry whose follow-up question is in progress. onActivityResult adds the returned answer to
     * its detail list.
     */
    private QuestionAnswerVo curQa;

    interface OnCanAskListener {
        void onCanAsk();
    }

    private HeaderArrow mHeaderArrow;

    private DialogSwitchQuestion switchQaPop;
    /**
     * Set before a reload that follows an add or a cancel. The next successful load then posts a
     * QuestionAddSuccessEvent and clears the flag.
     */
    private boolean notifyNewQuestion = false;
    /**
     * Net count: +1 for each add result, and −1 for each cancelled entry that is not a follow-up.
     * It is returned as CHANGE_QA_COUNT.
     */
    private int changeQaCount;
    private int mCurSize;
    /**
     * Read from QUESTION_NUM, 1 when absent, and passed on to the add screen.
     */
    private int mSeqNum;
    /**
     * −1 when absent. Exam mode only sends a request when this is positive.
     */
    private int mQuestionSourceId;
    private int mQuestionSourceType;
    private String mHelpId;
    private String mHelpTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_list);
        setWindowBackNull();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new NpsQueAnsEvent());
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        mCategoryId = mSharedSession.getCategoryId();
        Intent intent  = getIntent();
        mMode = intent.getIntExtra(QUESTION_LIST_MODE, -1);
        mQuestionSourceId = intent.getIntExtra("QUESTION_SOURCE_ID", -1);
        mQuestionSourceType = intent.getIntExtra("QUESTION_SOURCE_TYPE",-1);

        mHelpId = intent.getStringExtra("QUESTION_HELP_ID");
        mHelpTitle = intent.getStringExtra("QUESTION_HELP_TITLE");

        mSeqNum = intent.getIntExtra("QUESTION_NUM", 1);
        mCurSize = intent.getIntExtra("QUESTION_TOTAL_NUM", 0);
        // A missing extra gives −1, which falls back to MODE_MYQA here.
        if (mMode <= 0){
            mMode = MODE_MYQA;
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        mHeaderArrow = new HeaderArrow(this);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        LoadMoreFootView loadMoreFootView = new LoadMoreFootView(getActivity());
        rv.setLoadMoreFooter(loadMoreFootView);
        rv.setLoadMoreEnabled(true);
        // The third argument is true for every mode except MODE_MYQA. Exam mode also turns links
        // off.
        adapter = new QuestionAnswerListAdapter(this, mData, mMode != 1,mMode);
        adapter.setNoLink(mMode == MODE_EXAM);
        rv.setAdapter(adapter);
        refreshUI();
    }


    /**
     * Sets the title, the empty-state hint and the right header action for the current mode. It
     * runs at init and after each mode switch, so each branch sets the right action again.
     */
    private void refreshUI() {
        String centerText = "试题问答";
        if (mMode == MODE_MYQA) {
            centerText = "我的问答";

            if (noData != null) {
                noData.setHint("您还没有提问");
                noData.setIvEmpty(R.drawable.no_question);
            }

            header.setRightText("提问", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonQuestion.checkCanAsk(QuestionAnswerListActivity.this, new OnCanAskListener() {
                        @Override
                        public void onCanAsk() {
                            CommonStart.toQuestionSelectActivity(getActivity());
                        }
                    });
                }
            });

        } else if (mMode == MODE_COLLECT){
            centerText = "我的收藏";

            noData.setHint("您还没有收藏提问");
            noData.setIvEmpty(R.drawable.no_collection_exam);
            // Collect mode clears the right action with empty text and a null listener, which
            // removes the ask button left by other modes.
            header.setRightText("", (View.OnClickListener) null);

        } else {
            noData.setHint("本题还没有提问哦");
            // The arrow is hidden in exam mode because onCenterTitleClick ignores clicks in that
            // mode.
            mHeaderArrow.setArrowVivible(false);
            header.setRightText("提问", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAsk();
                }
            });
        }
        mHeaderArrow.setCenterText(centerText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCenterTitleClick();
            }
        });
        header.setCenterView(mHeaderArrow);
        header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void submitAsk() {

        // Opens the add screen for the current exam item with its source id and type, help id and
        // title. REQUEST_CODE_ADDING makes the result reload the list.
        CommonQuestion.checkCanAsk(QuestionAnswerListActivity.this, new OnCanAskListener() {
            @Override
            public void onCanAsk() {
                CommonStart.toQuestionAddActivity(getActivity(), 0, 1,mQuestionSourceId,
                        mQuestionSourceType,mHelpId,mHelpTitle,
                        null,null,mSeqNum,REQUEST_CODE_ADDING);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes it reloads page 1, including after returning from the add
        // screen.
        showProgressDialog();
        loadData(true);
    }

    /**
     * Loads one page for the current mode. With reset it starts again at page 1 and replaces the
     * list; without reset it adds the next page to the end. The callback also sets the page state,
     * the load-more flag and, when notifyNewQuestion is set, posts the change event.
     */
    private void loadData(final boolean reset) {

        if (reset) {
            mCurPage = 1;//重置mCurPage
        }
        // Keeps the requested page so that the callback moves on from the page actually asked for,
        // even if a reset changes mCurPage before the response arrives.
        final int requestPage = mCurPage;

        HxJsonCallBack<List<QuestionAnswerVo>> callBack = new HxJsonCallBack<List<QuestionAnswerVo>>(getBaseContext()) {
            @Override
            public void onSuccess(LzyResponse<List<QuestionAnswerVo>> response) {
                closeProgressDialog();
                rv.loadMoreComplate();
                if (response != null && response.data != null) {
                    // On reset the first page alone decides between the NO_DATA and NORMAL page
                    // states. Later pages only add to the list.
                    if (mData == null || reset) {
                        mData = new ArrayList<>();
                        if (ListUtils.isEmpty(response.data)) {
                            showError(PageErrorStatus.NO_DATA);
                        }else{
                            showError(PageErrorStatus.NORMAL);
                        }
                    }
                    mData.addAll(response.data);
                    adapter.setList(mData);

                    if (response.pagination != null) {
                        // Based on the page this request asked for. For example, with page 1 and 3
                        // total pages more data exists, and the next request asks for page 2.
                        // Without pagination, load-more stops.
                        rv.setHaveMore(requestPage < response.pagination.getTotalPages());
                        mCurPage = requestPage + 1;
                    } else {
                        rv.setHaveMore(false);
                    }

                    //add or sub
                    if (notifyNewQuestion) {
                        notifyNewQuestion = false;
                        QuestionAddSuccessEvent event = new QuestionAddSuccessEvent();
                        // The event carries the new first entry and, when pagination exists, the
                        // total count. With an empty list, newQuestionAnswerVo is null and QACount
                        // is left unset.
                        if (!ListUtils.isEmpty(mData)) {
                            if (response.pagination != null) {
                                event.QACount = response.pagination.getTotalCount();
                            }
                            event.newQuestionAnswerVo = mData.get(0);
                        } else {
                            event.newQuestionAnswerVo = null;
                        }
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFail(Throwable error) {
                closeProgressDialog();
                showError(PageErrorStatus.NET_ERROR);
            }
        };

        // Own and collected lists are filtered by the category id from the session; exam mode uses
        // the question source id.
        if (mMode == MODE_MYQA) {
            RequestExcutor.execute(getBaseContext(), new QACenterMyListRequest(String.valueOf(mCategoryId), String.valueOf(mCurPage),null), callBack);
        } else if (mMode == MODE_COLLECT) {
            RequestExcutor.execute(getBaseContext(), new QACenterCollectedListRequest(String.valueOf(mCategoryId), String.valueOf(mCurPage)), callBack);
        } else if (mMode == MODE_EXAM) {
            // Without a positive source id, exam mode sends no request and only closes the
            // progress dialog, so the list stays as it is.
            if (mQuestionSourceId > 0) {
                RequestExcutor.execute(getBaseContext(), new QAListRequest(String.valueOf(mQuestionSourceId), String.valueOf(mCurPage)), callBack);
            } else {
                closeProgressDialog();
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Load-more goes on from mCurPage without a reset.
        rv.setOnLoadMoreListener(() -> loadData(false));
        adapter.setQuestionViewClickListener(new QuestionView.QuestionViewClickListener() {
            @Override
            public void onLikeViewClick() {
                //缘起点赞
                EventBus.getDefault().post(new LikeViewEvent());
            }

            @Override
            public void onCollectViewClick() {
                //缘起收藏
                EventBus.getDefault().post(new CollectViewClickEvent());
            }
        });
        adapter.setOnActionListener(new QuestionView.OnActionListener() {
            @Override
            public void onFurtherAsk(QuestionAnswerVo vo) {
                // 追问
                furtherAsk(vo);
            }

            @Override
            public void onCancel(QuestionAnswerVo vo) {
                // 取消提问
                if (vo != null && vo.getQuestionVo() != null){
                    // Only cancelling a top-level question lowers the count; cancelling a
                    // follow-up leaves it unchanged. Both cases reload and post the event.
                    if (vo != null && !vo.getQuestionVo().isFurtherQuestion()) {
                        changeQaCount--;
                    }
                }
                notifyNewQuestion = true;
                loadData(true);
            }
        });
        //创建之后添加滑动监听
        rv.setOnScrollYListener(posY -> {
            if (header != null) {
                // The divider under the header shows only once the list has scrolled down (posY >
                // 0).
                header.setLineVisible(posY > 0);
            }
        });
    }

    /**
     * Stores vo in curQa so that onActivityResult can add the returned answer to it. The add
     * screen gets the ids and names of this question, not the extras of this screen.
     */
    protected void furtherAsk(QuestionAnswerVo vo) {
        if (vo != null) {
            final QuestionVo qVo = vo.getQuestionVo();
            if (qVo != null) {
                curQa = vo;
                showProgressDialog();
                CommonQuestion.checkCanAsk(QuestionAnswerListActivity.this, new OnCanAskListener() {
                    @Override
                    public void onCanAsk() {
                        CommonStart.toQuestionAddActivity(getActivity(), qVo.getQuestionId(),3, qVo.getCategoryId(),
                                qVo.getQuestionSourceType(), String.valueOf(qVo.getSubjectId())
                                , qVo.getSubjectName(), null,null,mSeqNum,REQUEST_CODE_FURTHER);
                    }
                });
            }
        }
    }


    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        loadData(true);
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        loadData(true);
    }

    private void onCenterTitleClick() {
        // Exam mode has one fixed list, so the title does nothing there.
        if (mMode == MODE_EXAM) return;
        // The dialog is built once, on the first tap. Later taps open or close it in turn.
        if (switchQaPop == null) {
            switchQaPop = new DialogSwitchQuestion(getActivity());
            switchQaPop.setOnSwitchListener(type -> {
                // A switch stores the new mode, updates the adapter and the header, and reloads
                // page 1.
                adapter.setQuestionMode(mMode = type);
                // Only the user's own questions allow follow-up asks.
                adapter.setNoFurtherAsk(mMode != MODE_MYQA);
                refreshUI();
                showProgressDialog();
                loadData(true);
            });
            // The arrow turns back whenever the drop-down closes.
            switchQaPop.setOnDismissListener(() -> mHeaderArrow.setArrowStatus(false));
        }
        if (!switchQaPop.isShowing()) {
            switchQaPop.showAsDropDown(header, mMode);
            mHeaderArrow.setArrowStatus(true);
        } else {
            switchQaPop.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A follow-up result is added to curQa locally and the list is redrawn without a request.
        // An updating result reloads. An adding result raises changeQaCount and reloads with the
        // event set.
        if (requestCode == REQUEST_CODE_FURTHER
                && resultCode == RESULT_OK) {
            if (data != null) {
                QuestionAnswerVo serializableExtra = (QuestionAnswerVo) data.getSerializableExtra("QUESTION_UPDATE_DATA");
                if (serializableExtra != null && curQa != null) {
                    List<QuestionAnswerVo> detail = curQa.getDetail();
                    // The detail list is created when absent so that the first follow-up has a
                    // place to go.
                    if (detail == null) {
                        detail = new ArrayList<QuestionAnswerVo>();
                        curQa.setDetail(detail);
                    }
                    detail.add(serializableExtra);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_CODE_UPDATING
                && resultCode == RESULT_OK) {
            loadData(true);
        } else if (requestCode == REQUEST_CODE_ADDING
                && resultCode == RESULT_OK) {

            changeQaCount++;
            showProgressDialog();
            notifyNewQuestion = true;
            loadData(true);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent mIntent = new Intent();
        // The result is always RESULT_OK, but the extras are only put in when the list is not
        // empty. So a caller whose list ended empty gets no CHANGE_QA_COUNT, even after adds or
        // cancels.
        if (!ListUtils.isEmpty(mData)) {
            mIntent.putExtra("QUESTION_UPDATE_DATA", mData.get(0));
            mIntent.putExtra("CHANGE_QA_COUNT", changeQaCount);
        }
        this.setResult(RESULT_OK, mIntent);
        finish();
    }

}
