/*
 * Lets the user choose what a new question refers to, through three radio tabs that each load one
 * list for the session's category: video records, exam records or subjects. Checking a tab calls
 * that tab's request method and records the choice in tabState. The request method shows its
 * cached list when it holds data, or else fetches the list and caches the response. It draws the
 * result only if the same tab is still chosen. Records appear in a vertical list and subjects in a
 * three-column grid, and tapping a subject opens the question-add screen. A FinishEvent or
 * QuestionAddSuccessEvent from the bus closes this screen with RESULT_OK.
 */
package com.draremex.academy.question;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QuestionExamRecord;
import com.draremex.academy.databean.QuestionVideoRecord;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.FinishEvent;
import com.draremex.academy.event.QuestionAddSuccessEvent;
import com.draremex.academy.lesson.LessonFilterSubjectAdapter;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetCustomerSubjcetsRequest;
import com.draremex.academy.network.requests.GetExamQuestionRecordRequest;
import com.draremex.academy.network.requests.GetVideoOrLiveRecordRequest;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionSelectionActivity extends BaseAppActivity {

    @BindView(2131494605)
    TextView tvNumberOne;
    @BindView(2131494683)
    TextView tvSelectType;
    @BindView(2131493675)
    LinearLayout llSubtitle;
    @BindView(2131492949)
    RadioButton btnCourse;
    @BindView(2131492952)
    RadioButton btnExamination;
    @BindView(2131492961)
    RadioButton btnTextbook;
    @BindView(2131493839)
    RadioGroup rgSelection;
    @BindView(2131493899)
    RelativeLayout rlSelection;
    @BindView(2131494713)
    TextView tvStepTwo;
    @BindView(2131493818)
    CustomRecycleView recyclerGrid;
    @BindView(2131493819)
    CustomRecycleView recyclerView;
    @BindView(2131493447)
    LinearLayout layoutBottom;

    /**
     * Values of tabState. Until a radio button is checked tabState stays 0, so every switch on it
     * falls to default and does nothing.
     */
    private final int COURSE_TAB = 1, TEST_TAB = 2, SUBJECT_TAB = 3;

    private int categoryId;
    private int tabState;
    /**
     * Caches for the three tabs. Each is replaced by the response data on every successful fetch,
     * even when the user has moved to another tab meanwhile.
     */
    private List<SubjectVo> subjectVoList = new ArrayList<>();
    private List<QuestionVideoRecord> mVideoList;
    private List<QuestionExamRecord> mExamList;
    private LessonFilterSubjectAdapter adapter;
    /**
     * Position of the last subject tapped in the grid, or -1 for none. It is passed to each new
     * subject adapter and applied again in onStart.
     */
    private int selectPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_selection);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts with no tab checked and the bottom area hidden, so nothing loads until the user
        // picks a tab.
        setRadioGroupDisAll(rgSelection, layoutBottom);
        recyclerGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // horizontal gaps per grid column; bottom gap for items that sit in a complete row
        recyclerGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Each item gives up 9dp in all (9+0, 4.5+4.5, 0+9), so the three columns keep
                // equal widths, with 13.5dp between neighbours and no inset at the outer edges.
                switch (position % 3) {
                    case 0:
                        outRect.right = DimentionUtils.convertDpToPx(9);
                        break;
                    case 1:
                        outRect.left =  DimentionUtils.convertDpToPx((float) 4.5);
                        outRect.right = DimentionUtils.convertDpToPx((float) 4.5);
                        break;
                    case 2:
                        outRect.left = DimentionUtils.convertDpToPx(9);
                        break;
                    default:
                        break;
                }

                // Integer division rounds the count down to whole rows. With 7 items, 7 / 3 * 3 =
                // 6, so positions 0 to 5 get the 21dp bottom gap and position 6, alone in the last
                // row, gets none. With 6 items, all six get it.
                if(position < adapter.getItemCount() / 3 * 3){
                    outRect.bottom = DimentionUtils.convertDpToPx(21);
                }
            }
        });
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Gives the network error page the same white background that showError gives the empty
        // page.
        netError.setBack(R.color.white);
    }

    @Override
    protected void initData() {
        super.initData();
        // This category id is sent with all three requests.
        categoryId = mSharedSession.getCategoryId();
        selectPosition = -1;
    }

    @Override
    protected void initListener() {
        super.initListener();
        rgSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Each branch starts the tab's request, sets the step hint, shows the bottom area
                // and stores the tab in tabState, which the callbacks and showError read.
                if (checkedId == R.id.btn_course) {
                    requestQuestionVideoData();
                    tvStepTwo.setText("从最近的观看记录中选择要提问的课程");
                    layoutBottom.setVisibility(View.VISIBLE);

                    tabState = COURSE_TAB;
                } else if (checkedId == R.id.btn_examination) {
                    requestQuestionExamData();
                    tvStepTwo.setText("从近期的做题记录中选择要提问的试题");
                    layoutBottom.setVisibility(View.VISIBLE);

                    tabState = TEST_TAB;
                } else if (checkedId == R.id.btn_textbook) {
                    requestLessonData();
                    tvStepTwo.setText("选择问题科目");
                    layoutBottom.setVisibility(View.VISIBLE);

                    tabState = SUBJECT_TAB;
                }
            }
        });
    }

    private void requestLessonData() {
        // A cache holding data is shown at once. Otherwise a fetch starts, so a tab whose last
        // response was empty asks the server again on every selection.
        if (ListUtils.isNotEmpty(subjectVoList)) {
            showError(PageErrorStatus.NORMAL);
            updateSubjectView();
        } else {
            showProgressDialog();
            RequestExcutor.execute(this, new GetCustomerSubjcetsRequest(categoryId),
                    new HxJsonCallBack<List<SubjectVo>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<List<SubjectVo>> response) {
                            closeProgressDialog();
                            // If isFinish() reports true, the response is dropped without touching
                            // any view.
                            if (!isFinish()) {
                                subjectVoList = response.data;
                                // The data is cached even when the user has switched tabs, but it
                                // is drawn only while the subject tab is still chosen, so a late
                                // response cannot replace another tab's list.
                                if (tabState != SUBJECT_TAB) {
                                    return;
                                }
                                if (ListUtils.isEmpty(subjectVoList)) {
                                    // Both lists are hidden before the no-data page appears, so a
                                    // list left from another tab does not stay visible.
                                    dismissRecler();
                                    showError(PageErrorStatus.NO_DATA);
                                } else {
                                    showError(PageErrorStatus.NORMAL);
                                    updateSubjectView();
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            closeProgressDialog();
                            dismissRecler();
                            showError(PageErrorStatus.NET_ERROR);
                        }
                    });
        }
    }

    /**
     * Follows the same cache-or-fetch flow as requestLessonData, for video records drawn in the
     * vertical list.
     */
    private void requestQuestionVideoData() {
        if (ListUtils.isNotEmpty(mVideoList)) {
            showError(PageErrorStatus.NORMAL);
            updateRecyclerView(false);
        } else {
            showProgressDialog();
            RequestExcutor.execute(this, new GetVideoOrLiveRecordRequest(categoryId, 20),
                    new HxJsonCallBack<List<QuestionVideoRecord>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<List<QuestionVideoRecord>> response) {
                            closeProgressDialog();
                            if (!isFinish()) {
                                mVideoList = response.data;
                                if (tabState != COURSE_TAB) {
                                    return;
                                }
                                if (ListUtils.isEmpty(mVideoList)) {
                                    dismissRecler();
                                    showError(PageErrorStatus.NO_DATA);
                                } else {
                                    showError(PageErrorStatus.NORMAL);
                                    updateRecyclerView(false);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            closeProgressDialog();
                            dismissRecler();
                            showError(PageErrorStatus.NET_ERROR);
                        }
                    });
        }
    }

    /**
     * Follows the same cache-or-fetch flow, for exam records drawn in the vertical list.
     */
    private void requestQuestionExamData() {
        if (ListUtils.isNotEmpty(mExamList)) {
            showError(PageErrorStatus.NORMAL);
            updateRecyclerView(true);
        } else {
            showProgressDialog();
            RequestExcutor.execute(this, new GetExamQuestionRecordRequest(categoryId, 40),
                    new HxJsonCallBack<List<QuestionExamRecord>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<List<QuestionExamRecord>> response) {
                            closeProgressDialog();
                            if (!isFinish()) {
                                mExamList = response.data;
                                if (tabState != TEST_TAB) {
                                    return;
                                }
                                if (ListUtils.isEmpty(mExamList)) {
                                    dismissRecler();
                                    showError(PageErrorStatus.NO_DATA);
                                } else {
                                    showError(PageErrorStatus.NORMAL);
                                    updateRecyclerView(true);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            closeProgressDialog();
                            dismissRecler();
                            showError(PageErrorStatus.NET_ERROR);
                        }
                    });
        }
    }

    /**
     * Swaps the grid for the vertical list, sorts the cached list in place by its records' natural
     * order, and builds a new adapter each time. The adapter's flag is the inverse of examRecord.
     */
    private void updateRecyclerView(boolean examRecord) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerGrid.setVisibility(View.GONE);

        if (examRecord) {
            Collections.sort(mExamList);
            recyclerView.setAdapter(new QuestionSelectionAdapter<>(this, mExamList, false));
        } else {
            Collections.sort(mVideoList);
            recyclerView.setAdapter(new QuestionSelectionAdapter<>(this, mVideoList, true));
        }
    }

    private void updateSubjectView() {
        recyclerView.setVisibility(View.GONE);
        recyclerGrid.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one each time the subject tab is drawn, and the stored
        // selectPosition keeps the earlier highlight. The grid decoration above reads this field
        // for its item count.
        adapter = new LessonFilterSubjectAdapter(this, subjectVoList, selectPosition, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Stored before the launch so that onStart can highlight the tapped subject when
                // the user returns.
                selectPosition = position;
                if (!ListUtils.isEmpty(subjectVoList)) {
                    SubjectVo subject = subjectVoList.get(position);
                    if (subject != null) {

                        CommonStart.toQuestionAddActivity(getActivity(), -1, 1, categoryId, 3,
                                String.valueOf(subject.getSubjectId()), subject.getSubjectShortName(), null, null, 0, 121);
                    }
                }
            }
        });
        recyclerGrid.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // adapter is null until the subject tab has been drawn once.
        if  (adapter != null) {
            adapter.setSelectPosition(selectPosition);
            adapter.notifyDataSetChanged();
        }
    }

    private void dismissRecler() {
        recyclerGrid.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        // Retries only the request for the current tab. With no tab chosen (0), nothing happens.
        switch (tabState) {
            case COURSE_TAB:
                requestQuestionVideoData();
                break;
            case TEST_TAB:
                requestQuestionExamData();
                break;
            case SUBJECT_TAB:
                requestLessonData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void showError(PageErrorStatus errorStatus) {
        super.showError(errorStatus);
        // After the base class sets the page state, the empty case swaps in a white background
        // plus the hint text and image for the current tab. This is skipped when noData is null.
        if (errorStatus == PageErrorStatus.NO_DATA) {
            if (noData != null) {
                noData.setBackResource(R.color.white);
                switch (tabState) {
                    case COURSE_TAB:
                        noData.setHint("暂无观看记录");
                        noData.setIvEmpty(R.drawable.lesson_no_course);
                        break;
                    case TEST_TAB:
                        noData.setHint("暂无做题记录");
                        noData.setIvEmpty(R.drawable.no_history_record);
                        break;
                    case SUBJECT_TAB:
                        noData.setHint("您未购买课程无法提问，请购买后体验");
                        noData.setIvEmpty(R.drawable.discover_no_course);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setRadioGroupDisAll(RadioGroup group, LinearLayout linearLayout) {
        // Leaves every button unchecked, so the listener's first call comes from the user's own
        // pick.
        group.clearCheck();
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in beforeInit. Without it, the bus would keep holding and delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers run on the main thread and set RESULT_OK before finishing this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        Ln.e("onUserEvent QuestionAddSuccessEvent");
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(QuestionAddSuccessEvent event) {
        Ln.e("onUserEvent QuestionAddSuccessEvent");
        setResult(RESULT_OK);
        finish();
    }
}
