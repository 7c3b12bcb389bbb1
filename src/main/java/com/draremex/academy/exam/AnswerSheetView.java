/*
 * Shows an exam answer sheet: a title bar with a counter, a scrolling stack of grid sections with
 * one cell per question, and a commit bar. setExamData stores the question list and initSheet
 * rebuilds the sections, grouped either by question type or into easy, middle and hard bands. Each
 * grid's adapter is kept in adapterList so later style and night-mode refreshes reach every
 * section. A tap on a cell passes the question's numInExam to OnActionListenner, and the commit
 * button either warns that nothing is answered or checks for unanswered questions before calling
 * OnDialogClickListener.
 */
package com.draremex.academy.exam;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.CountDownTimerView;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 答题卡
 */

public class AnswerSheetView extends LinearLayout implements NightMode {

    ScrollView sv_wrapper;

    LinearLayout svBox;

    TextView tvCommitAnswer;

    /**
     * Bound by ButterKnife in init; every other view field is found by hand in findView.
     */
    @BindView(R.id.ll_commit_answer)
    LinearLayout llCommitAnswer;

    LayoutInflater inflater;

    RelativeLayout rl_exam_root_box;

    ExamTitleBar titleBar;

    View contentView;
    /**
     * 是否按照题型排序，默认是
     */
    private boolean sortByType = true;

    /**
     * 是否做完所有的题，默认是
     */
    private boolean isDoAll = true;

    /**
     * Gets one adapter per section built by getLayout, so updateStatus and enableNightMode can
     * reach every grid.
     */
    private List<AnswerSheetAdapter> adapterList = new ArrayList<>();

    BaseAppActivity mActivity;

    OnActionListenner onActionListenner;

    OnDialogClickListener onDialogClickListener;

    // 倒计时监听器
    OnTimeUpListenner onTimeUpListenner;

    /**
     * The list given to setExamData; the sheet, the commit checks and the difficulty rates all
     * read from it.
     */
    public List<ExamQuestionVo> mExamData;
    /**
     * Question groups from CommonExam.sortExamByType, set only when sections are grouped by type.
     */
    List<List<ExamQuestionVo>> typeList;

    /**
     * Reads the elapsed or remaining exam time from the title bar's counter.
     */
    public int getTime() {
        return titleBar.getExamTime();
    }

    /**
     * Starts the title bar counter in the given direction. With pauseCounter true it starts paused
     * and stays paused, because the continue click only resumes an unpaused counter. A
     * counting-down counter also gets a finish handler.
     */
    public void initTitle(ExamTitleBar.CounterType type, final long time, final boolean pauseCounter) {
        titleBar.initCounter(type, time);
        if (pauseCounter) {
            titleBar.pause();
        }

        titleBar.setOnContinueClickListener(new ExamTitleBar.OnContinueClickListener() {
            @Override
            public void onContinueClick() {
                if (!pauseCounter) {
                    titleBar.resume();
                }
            }
        });

        if (type == ExamTitleBar.CounterType.DOWN) {
            titleBar.setCountDownListener(new CountDownTimerView.OnCounterListener() {
                @Override
                public void onFinish() {
                    // Nothing runs once the activity is finishing. The time-up dialog shows only
                    // in an ExamChapterActivity when CommonExam.isOeOrStExamType() holds, while
                    // onTimeUpListenner is called for any live activity.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        if (mActivity instanceof ExamChapterActivity) {
                            if (CommonExam.isOeOrStExamType()) {
                                ((ExamChapterActivity) mActivity).showTimeUpDialog();
                            }
                        }
                        if (onTimeUpListenner != null) {
                            onTimeUpListenner.onTimeUp();
                        }
                    }
                }
            });
        }
    }

    public AnswerSheetView(Context context) {
        super(context);
        // The context must be a BaseAppActivity, because the dialogs need its support fragment
        // manager; any other context fails this cast.
        this.mActivity = (BaseAppActivity) context;
        init();
    }

    public AnswerSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = (BaseAppActivity) context;
        init();
    }

    public AnswerSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mActivity = (BaseAppActivity) context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnswerSheetView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.mActivity = (BaseAppActivity) context;
        init();
    }

    /**
     * The order matters: the layout must be inflated and added before binding, and findView must
     * fill the view fields before initListener and the title bar calls use them.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, then added as the only child of this vertical layout.
        contentView = inflater.inflate(R.layout.answer_sheet, null);
        addView(contentView);
        ButterKnife.bind(this, contentView);
        findView();
        initListener();

        // The title bar and commit bar start hidden; showTitleAndBar makes them visible later.
        titleBar.setVisibility(View.GONE);
        titleBar.setAnswerPaperMode(true);
        llCommitAnswer.setVisibility(View.GONE);
    }

    private void initListener() {
        tvCommitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Does nothing until data is set. If no question is answered yet, only a hint
                // dialog shows; otherwise checkDoAllQuestion decides whether to ask before
                // committing.
                if (mExamData != null) {
                    AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "_答题卡_交卷按钮点击");
                    if (CommonExam.checkDoExamCount(mExamData) == 0) {
                        showNotDoHint();
                    } else {
                        checkDoAllQuestion();
                    }
                }
            }
        });
    }

    public void showTitleAndBar() {
        titleBar.setVisibility(View.VISIBLE);
        // The commit bar stays hidden in browse mode and for exam types 104 and 105, even though
        // the title bar is shown.
        if (CommonExam.isBroswerMode || CommonExam.mExamType == 105
                || CommonExam.mExamType == 104) {
            llCommitAnswer.setVisibility(View.GONE);
        } else {
            llCommitAnswer.setVisibility(View.VISIBLE);
        }
    }

    private void findView() {
        sv_wrapper = (ScrollView) contentView.findViewById(R.id.sv_wrapper);
        svBox = (LinearLayout) contentView.findViewById(R.id.sv_box);
        tvCommitAnswer = (TextView) contentView.findViewById(R.id.tv_commit_answer);
        rl_exam_root_box = (RelativeLayout) contentView.findViewById(R.id.rl_exam_root_box);
        titleBar = (ExamTitleBar) contentView.findViewById(R.id.title_bar);
    }

    /*
     * 刷新样式
     */
    public void updateStatus() {
        // Refreshes the cells of every section, for example after answers change.
        for (AnswerSheetAdapter adapter : adapterList) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the current sortByType, which is true unless an earlier call to the other overload
     * changed it.
     */
    public void setExamData(List<ExamQuestionVo> examData) {
        this.mExamData = examData;
        initSheet();
    }

    public void setExamData(List<ExamQuestionVo> examData, boolean sortByType) {
        this.mExamData = examData;
        this.sortByType = sortByType;
        initSheet();
    }

    public void initSheet() {
        // A null or empty list leaves the sheet as it is instead of clearing it.
        if (!ListUtils.isEmpty(mExamData)) {
            titleBar.setExamData(mExamData);
            // Removes old sections so that calling it again rebuilds the sheet rather than
            // appending to it.
            svBox.removeAllViews();
            if (sortByType) {
                // 根据题型（单选、多选、材料...）将题目放到不同容器
                typeList = CommonExam.sortExamByType(mExamData);

                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        ExamQuestionVo examQuestionVo = ((AnswerSheetAdapter) parent.getAdapter())
                                .getItem(position);
                        if (examQuestionVo != null) {
                            // The listener gets the question's number within the exam, not the
                            // tapped grid position.
                            onActionListenner.onItemClick(examQuestionVo.getNumInExam());
                        }
                    }
                };

                // Each non-empty group becomes one section. Its title comes from the group's first
                // question: the material type name for material questions, otherwise the question
                // type. A group whose first entry is null is skipped.
                for (List<ExamQuestionVo> examList : typeList) {
                    if (examList.isEmpty()) {
                        continue;
                    }

                    ExamQuestionVo examQuestionVo = examList.get(0);
                    String title;
                    if (examQuestionVo == null) {
                        continue;
                    } else {
                        if (examQuestionVo.isMaterial()) {
                            title = examQuestionVo.getMaterialTypeNamee();
                        } else {
                            title = examQuestionVo.getExamQuestionType();
                        }
                        View layoutView = getLayout(examList, title, listener);
                        svBox.addView(layoutView);
                    }
                }
            } else {
                List<ExamQuestionVo> examEasyList = new ArrayList<>();
                List<ExamQuestionVo> examMiddleList = new ArrayList<>();
                List<ExamQuestionVo> examHardList = new ArrayList<>();

                // Null questions and questions without statistics are left out of every difficulty
                // band.
                for (ExamQuestionVo examQuestionVo : mExamData) {
                    if (examQuestionVo == null) {
                        continue;
                    }
                    ExamQuestionStatisticVo statisticVo = examQuestionVo.getExamQuestionStatisticVo();
                    if (statisticVo == null) {
                        continue;
                    }

                    // The hard level is parsed from a string: "2" goes to easy, "3.5" to middle
                    // (above 2, at most 4) and "4.5" to hard.
                    if (Float.parseFloat(statisticVo.getHardLevel()) <= 2.0f) {
                        examEasyList.add(examQuestionVo);
                    } else if (Float.parseFloat(statisticVo.getHardLevel()) <= 4.0f) {
                        examMiddleList.add(examQuestionVo);
                    } else if (Float.parseFloat(statisticVo.getHardLevel()) > 4.0f) {
                        examHardList.add(examQuestionVo);
                    }
                }

                final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        ExamQuestionVo examQuestionVo = ((AnswerSheetAdapter) parent.getAdapter()).getItem(position);
                        // Here the tap is ignored when no action listener is set or the cell has
                        // no question.
                        if (onActionListenner == null || examQuestionVo == null) {
                            return;
                        }
                        onActionListenner.onItemClick(examQuestionVo.getNumInExam());
                    }
                };
                // Sections are always added in the order easy, middle, hard, and an empty band
                // adds no section.
                View layoutItem;
                if (!examEasyList.isEmpty()) {
                    layoutItem = getLayout(examEasyList, "易", listener);
                    svBox.addView(layoutItem);
                }

                if (!examMiddleList.isEmpty()) {
                    layoutItem = getLayout(examMiddleList, "中", listener);
                    svBox.addView(layoutItem);
                }

                if (!examHardList.isEmpty()) {
                    layoutItem = getLayout(examHardList, "难", listener);
                    svBox.addView(layoutItem);
                }
            }
        }
    }

    /**
     * Inflates one section with a title and a grid, sets up its adapter and click listener, and
     * records the adapter in adapterList.
     */
    private View getLayout(List<ExamQuestionVo> dataList, String title,
                           AdapterView.OnItemClickListener clickListener) {
        View view = View.inflate(getContext(), R.layout.item_exam_answer_box, null);
        GridView gvAnswer = (GridView) view.findViewById(R.id.gv_answer_sheet);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_exam_type);

        // In difficulty mode the title must be "易", "中" or "难": it selects the coloured marker and
        // is passed to findExamsByDifficulty to collect the band from the whole exam, whose right
        // rate then goes into the title text.
        if (!sortByType) {
            List<ExamQuestionVo> list = CommonExam.findExamsByDifficulty(mExamData, title);
            int rate = CommonExam.calculateRightRate(list);
            Drawable drawable;
            switch (title) {
                case "易":
                    drawable = getResources().getDrawable(R.drawable.easy_circle_shape);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvTitle.setCompoundDrawablePadding(15);
                    break;
                case "中":
                    drawable = getResources().getDrawable(R.drawable.middle_circle_shape);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvTitle.setCompoundDrawablePadding(15);
                    break;
                case "难":
                    drawable = getResources().getDrawable(R.drawable.hard_circle_shape);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvTitle.setCompoundDrawablePadding(15);
                    break;
            }

            tvTitle.setText(String.format(AppContext.getContext()
                            .getString(R.string.answerSheetDifficultyTitle), title,
                    rate));
        } else {
            // In type mode the title is shown as given.
            tvTitle.setText(title);
        }

        AnswerSheetAdapter adapter = new AnswerSheetAdapter(mActivity, dataList);
        // Saved so that later refreshes and night-mode changes also reach this grid.
        adapterList.add(adapter);
        gvAnswer.setId(dataList.size());
        gvAnswer.setAdapter(adapter);
        gvAnswer.setOnItemClickListener(clickListener);
        return view;
    }

    /**
     * 提示一道题都还没有做
     */
    private void showNotDoHint() {
        CommonDialog.create().setMessage("请做题后再提交").setBtnType(CommonDialog.BtnType.SINGLE)
                .show(mActivity.getSupportFragmentManager());
    }

    /**
     * 检查是否所有的题目都做了，如果没有做全的话提示用户继续提交 还是要继续做题
     */
    private void checkDoAllQuestion() {
        if (mExamData == null) {
            return;
        }
        // Reset on every check, so a sheet that was incomplete before can still commit directly
        // once every question is answered.
        isDoAll = true;
        for (int i = 0; i < mExamData.size(); i++) {
            ExamQuestionVo examQuestionVo = mExamData.get(i);
            if (examQuestionVo == null) {
                continue;
            }

            /**
             * 表示没有做该题目
             */
            ExamQuestionStatisticVo statisticVo = examQuestionVo.getExamQuestionStatisticVo();
            // A question counts as undone when it has no statistics or its state is NOT_DONE. For
            // example, if index 0 is done and index 1 has no statistics, the loop stops at 1 and
            // the dialog gets 1.
            if (statisticVo == null
                    || statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                isDoAll = false;
                AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType)
                        + "_答题卡_未完成答题交卷弹窗展现");
                showCommitDialog(i);
                break;
            }
        }

        // Commits without a dialog only while isDoAll is still true. isDoAll is reset to true at
        // the start of each check and set to false when an undone question is found.
        if (isDoAll) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onCommitClick();
            }
        }
    }

    /**
     * pos is the index in mExamData of the first undone question. Continuing passes it to
     * onContinueClick, and committing calls onCommitClick.
     */
    private void showCommitDialog(final int pos) {
        CommonDialog.create().setMessage(mActivity.getString(R.string.confirmCommitHint))
                .setPositiveText(mActivity.getString(R.string.string_commit))
                .setNegativeText("继续做题").setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                AnalyzeUtils.event(
                        CommonExam.getExamTypeName(CommonExam.mExamType) + "_答题卡_未完成答题交卷弹窗_现在交卷按钮点击");
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCommitClick();
                }
                AnalyzeUtils.event("答题卡_交卷按钮");
            }

            @Override
            public void onNegativeClick() {
                AnalyzeUtils
                        .event(CommonExam.getExamTypeName(CommonExam.mExamType) + "_答题卡_未完成答题交卷弹窗_继续答题按钮点击");
                if (onDialogClickListener != null) {
                    onDialogClickListener.onContinueClick(pos);
                }
            }
        }).show(mActivity.getSupportFragmentManager());
    }

    @Override
    public void enableNightMode(boolean enable) {
        // Applies the mode to this view and the title bar, sets the commit button's selected state
        // to match, and redraws every section's adapter in the new mode.
        CommonAppUtils.enableNightMode(this, enable);
        titleBar.enableNightMode(enable);
        tvCommitAnswer.setSelected(enable);
        for (AnswerSheetAdapter adapter : adapterList) {
            adapter.setNightMode(enable);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 部分考试需要显示当前错题数
     */
    public void setWrongExamCount(final int totalCount, final int notDoCount) {
        // 为-1时不显示错题数
        if (totalCount != -1) {
            titleBar.setExamsCounter(new ExamTitleBar.ExamsCounter() {
                @Override
                public int totalCount() {
                    return totalCount;
                }

                @Override
                public int notDoCount() {
                    return notDoCount;
                }
            });
        }
    }

    public void setRootBackgroundRes(final int backgroundRes) {
        rl_exam_root_box.setBackgroundResource(backgroundRes);
    }

    public void setOnTimeUpListenner(OnTimeUpListenner onTimeUpListenner) {
        this.onTimeUpListenner = onTimeUpListenner;
    }

    public void setOnActionListenner(OnActionListenner onActionListenner) {
        this.onActionListenner = onActionListenner;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        titleBar.setOnBackClickListenner(listener);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Gets the result of the commit flow: onContinueClick receives the mExamData index of the
     * first unanswered question, and onCommitClick means the exam should be handed in.
     */
    public interface OnDialogClickListener {
        void onContinueClick(int pos);

        void onCommitClick();
    }

    public interface OnTimeUpListenner {
        void onTimeUp();
    }

    /**
     * Gets taps on answer sheet cells, passing the question's numInExam.
     */
    public interface OnActionListenner {
        /**
         * @param numInExam 位置= numInExam
         */
        void onItemClick(int numInExam);
    }
}
