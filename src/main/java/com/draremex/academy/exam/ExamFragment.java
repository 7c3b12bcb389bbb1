/*
 * Shows one exam question of single-choice, multi-choice, uncertain-choice or short-answer type,
 * restores any earlier answer, and reveals an analysis panel once the answer is submitted.
 * initExamData calls showDatas, which reads the question's statistic record and fills the title,
 * options and analysis. It then picks, from the CommonExam mode flags and the stored DoState,
 * whether to reselect the saved answer, grade it and open the analysis. Option taps, the submit
 * button and EventBus events all lead to onUserAnswer, which grades through checkIsCorrect,
 * updates counters in saveStatistics, shows or hides the analysis and may move on. The fields
 * userAnswer, rightAnswer, right and examStatistic carry this state between those steps.
 */
package com.draremex.academy.exam;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamDayVo;
import com.draremex.academy.databean.ExamOutlineVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamRecordAnswerVo;
import com.draremex.academy.databean.ExamRemoveVo;
import com.draremex.academy.event.ChallengeTimeUpEvent;
import com.draremex.academy.event.DayExamAnswerEvent;
import com.draremex.academy.event.ExamTimePauseEvent;
import com.draremex.academy.event.SingleQuestionClickSettingChangeEvent;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.question.QuestionTwoColumnTagAdapter;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.ExamChoiceView;
import com.draremex.academy.view.ExamChoicesView;
import com.draremex.academy.view.ReboundScrollView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 考试普通类型题 单选 多选 不定项 简答题的fragment
 */
public class ExamFragment extends BaseExamFragment {


    @BindView(2131493184)
    ImageView hard_level;

    @BindView(2131492994)
    ExamChoicesView choicesView;

    @BindView(2131493637)
    LinearLayout ll_material_body;

    @BindView(2131493345)
    ImageView iv_exam_status;


    @BindView(2131493642)
    LinearLayout ll_my_anwser_objective;

    @BindView(2131494583)
    TextView tv_my_answer_objective;

    @BindView(2131493571)
    LinearLayout ll_all_site_data;

    @BindView(2131493616)
    LinearLayout ll_exam_analyze;

    @BindView(2131493945)
    ReboundScrollView scrollView;

    @BindView(2131494674)
    TextView tv_right_answer_title;
    /**
     * Set from getExamResult in showDatas; checkIsCorrect replaces it with its sorted form so the
     * comparison ignores letter order.
     */
    String rightAnswer;

    @BindView(2131494673)
    TextView tv_right_answer_objective;

    @BindView(2131494587)
    TextView tv_my_question_data;

    @BindView(2131494729)
    BoldTextView tvTime;

    @BindView(2131494675)
    BoldTextView tvRightRate;

    @BindView(2131494501)
    BoldTextView tvEasyWrong;

    @BindView(2131493376)
    ImageView iv_my_answer_right;

    @BindView(2131493377)
    ImageView iv_my_answer_wrong;

    @BindView(2131494585)
    TextView tv_my_answer_title;

    @BindView(2131494724)
    TextView tv_relative_point_title;

    @BindView(2131494597)
    TextView tv_no_exam_point;
    /**
     * Record found by question id in showDatas; its answer seeds userAnswer before the mode
     * branches may overwrite it with the statistic's last result.
     */
    private ExamRecordAnswerVo lastRecord;
    /**
     * Answer string as the choices view reports it; when null, showAnalysis shows the unanswered
     * title and neither right nor wrong icon.
     */
    String userAnswer;
    int questionTypeId;
    /**
     * Result of the latest grading; checkIsCorrect leaves it unchanged for an empty answer, and it
     * drives the counters in saveStatistics, the end of a challenge, auto removal and the answer
     * colour.
     */
    boolean right = false;
    @BindView(2131493689)
    LinearLayout ll_wrapper;
    /**
     * The view given to onViewCreated; ifShowButton redraws it after changing the button and skips
     * the redraw while it is still null.
     */
    private View root;

    @BindView(2131494664)
    TextView tv_exam_analyze_title;

    @BindView(2131493855)
    RelativeLayout rl_background;

    @BindView(2131493895)
    RelativeLayout rl_question;

    @BindView(2131493682)
    LinearLayout ll_title_label;
    @BindView(2131494671)
    TextView tv_result_test;

    Unbinder unbinder;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout's root is not attached to the container here.
        return inflater.inflate(R.layout.fragment_exam_common, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
    }


    @Override
    public void loadExamDetailSuccess() {
        // The base class handles the loaded detail first, then the status icon and labels are
        // refreshed from mExamQuestionVo.
        super.loadExamDetailSuccess();
        showExamDetails();

    }

    @Override
    public void loadExamDetailError(Throwable e) {
        super.loadExamDetailError(e);
    }

    @Override
    public void initExamData() {

        // The host must be an ExamActivity or the cast throws; checkChallengeOver and showAnalysis
        // both read parentActivity.
        parentActivity = (ExamActivity) getActivity();

        // Content and restored answer are filled in before the scroll view becomes visible and
        // before the base initialisation runs; the outline status is loaded last.
        showDatas();
        scrollView.setVisibility(View.VISIBLE);
        super.initExamData();

        loadOutlinesStatus(mExamQuestionVo);

    }

    /**
     * The out-of-outline icon shows only when the question carries that flag and the shared
     * setting allows it. The raw correct answer appears in tv_result_test only when
     * AppContext.isRelease() is false, exam type 102 renames the button to submit, and material
     * questions hide the type label.
     */
    protected void showExamDetails() {

        showAnalysis(false);
        if (mExamQuestionVo.isOutOfOutline() && CommonExam.isShowOutOfOutlineTag()) {
            iv_exam_status.setVisibility(View.VISIBLE);
            iv_exam_status.setImageResource(R.drawable.over_exam_icon);
        } else {
            iv_exam_status.setVisibility(View.GONE);
        }

        tv_result_test.setVisibility(AppContext.isRelease() ? View.GONE : View.VISIBLE);
        tv_result_test.setText(mExamQuestionVo.getExamResult());

        if (CommonExam.mExamType == 102) {
            tv_showAnalysis.setText("提交");
        }
        if (mExamQuestionVo.isMaterial()) {
            tv_question_type_label.setVisibility(View.GONE);
        }

    }


    private void showDatas() {
        questionTypeId = mExamQuestionVo.getExamQuestionTypeId();

        examStatistic = mExamQuestionVo.getExamQuestionStatisticVo();
        // curQA is taken only when a statistic exists; the fallback below leaves it untouched.
        if (examStatistic != null)
            curQA = examStatistic.getLastQA();

        lastRecord = CommonExam.findExamRecordById(mExamQuestionVo.getExamQuestionId());
        //数据异常
        if (examStatistic == null) {
            Ln.e("数据异常");
            // An empty statistic is created and attached to the question so the counter and
            // last-result writes later in this class have an object to update.
            examStatistic = new ExamQuestionStatisticVo();
            mExamQuestionVo.setExamQuestionStatisticVo(examStatistic);
        }

        initQuestionContent();
        tv_right_answer_objective.setText(mExamQuestionVo.getExamResult());
        // Short-answer questions get no options, so choicesView is never given data for them.
        if (questionTypeId != CommonExam.ExamQuestionType.SHORT_ANSWER.value()) {

            initChoicesView();

        }

        ifShowButton();

        tv_question_type_label.setText(mExamQuestionVo.getExamQuestionType());
        rightAnswer = mExamQuestionVo.getExamResult();

        // Analysis items are drawn at size 14 in body colour; with none, a placeholder TextView of
        // the same size and colour with 1.4 line spacing is added instead.
        if (ListUtils.isNotEmpty(examStatistic.getAnalysisArray())) {
            CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_exam_analyze, examStatistic.getAnalysisArray(), 14, getResources().getColor(R.color.text_body_color));
        } else {
            TextView tv = new TextView(getActivity());
            tv.setText("暂无解析");
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.text_body_color));
            tv.setLineSpacing(0f, 1.4f);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_exam_analyze.addView(tv);
        }


        //问答
        initQA();

        //恢复用户状态
        if (lastRecord != null)
            userAnswer = lastRecord.getAnswer();

        // Restoring runs only while the analysis has not been shown. In practice browse mode the
        // analysis opens with the last result, except that AllAnalysis report mode keeps the
        // answer from lastRecord. In practice mode a NOT_SHOW question is reselected without
        // grading, a NOT_DONE one stays closed, and a CORRECT or WRONG one is graded and opened.
        // Exam type 109 takes its answer from the day record.
        if (!hasShowAnalysis) {

            if (CommonExam.isPracticeMode) {

                if (CommonExam.isBroswerMode) {

                    if (mExamReportMode != CommonExam.ExamReportMode.AllAnalysis) {
                        userAnswer = examStatistic.getLastResult();
                    }

                    resumeUserAnswer(true);
                    showAnalysis(true);
                } else {
                    if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                        userAnswer = examStatistic.getLastResult();
                        // false reselects the pending choice without grading, matching the
                        // NOT_SHOW state the option listener stores when immediate submit is off.
                        resumeUserAnswer(false);

                        if (mSharedConfig.singleQuestionShowImmediately() && CommonExam.isSingleChoice(mExamQuestionVo.getExamQuestionTypeId())) {
                            //如果直接显示结果  那么选中一个选项后  直接提交
                            onUserAnswer();
                        }

                    } else if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                        showAnalysis(false);
                    } else {

                        if (CommonExam.mExamType == 109) {
                            ExamDayVo dayExamVo = examStatistic.getDayExamVo();
                            if (dayExamVo != null) {
                                userAnswer = dayExamVo.getAnswer();
                            }
                        } else {
                            userAnswer = examStatistic.getLastResult();
                        }
                        resumeUserAnswer(true);
                        showAnalysis(true);
                    }

                }
            } else if (CommonExam.isBroswerMode) {
                if (examStatistic.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {
                    userAnswer = examStatistic.getLastResult();
                }
                resumeUserAnswer(true);
                showAnalysis(true);
            } else {
                if (examStatistic.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {
                    userAnswer = examStatistic.getLastResult();
                    resumeUserAnswer(true);
                } else {
                    showAnalysis(false);
                }

            }
        }


        // The base data setup runs only after the answer state above has been restored.
        super.initDatas();
    }

    @Override
    protected void initQuestionContent() {
        if (mExamQuestionVo != null) {
            // A past-paper question with a non-empty paper number that is not a material question
            // has that number passed to the title renderer; every other question shows the plain
            // title, both at size 15.
            if (mExamQuestionVo.isPastPaper() && !TextUtils.isEmpty(mExamQuestionVo.getPastPaperNo()) && !mExamQuestionVo.isMaterial()) {
                CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_material_body, mExamQuestionVo.getTitleArray(), 15, getResources().getColor(R.color.text_title_color), mExamQuestionVo.getPastPaperNo(), null);
            } else {
                CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_material_body, mExamQuestionVo.getTitleArray(), 15, getResources().getColor(R.color.text_title_color));
            }
        }

    }

    /**
     * Multi and uncertain choice show the submit button in practice mode or exam type 102. Single
     * choice shows it there only when immediate submit is off, because with it on a tap submits by
     * itself. All other types hide it.
     */
    private void ifShowButton() {
        if (questionTypeId == CommonExam.ExamQuestionType.MULTI_CHOICE.value() || questionTypeId == CommonExam.ExamQuestionType.UNCERTAIN_CHOICE.value()) {
            if (CommonExam.isPracticeMode || CommonExam.mExamType == 102)
                tv_showAnalysis.setVisibility(View.VISIBLE);
            else
                tv_showAnalysis.setVisibility(View.GONE);
        } else if (CommonExam.isSingleChoice(questionTypeId)) {
            if (!mSharedConfig.singleQuestionShowImmediately() && (CommonExam.isPracticeMode || CommonExam.mExamType == 102)) {
                tv_showAnalysis.setVisibility(View.VISIBLE);
            } else {
                tv_showAnalysis.setVisibility(View.GONE);
            }
        } else {
            tv_showAnalysis.setVisibility(View.GONE);
        }
        if (root != null) {
            root.invalidate();
            // Both calls are made so the redraw is requested now and again through the view's
            // message queue.
            root.postInvalidate();
        }


    }

    /**
     * 填充选项的布局
     */
    private void initChoicesView() {

        // The options and the type id are handed over together so the view can apply the selection
        // rules for that type.
        choicesView.setData(mExamQuestionVo.getOptionVos(), questionTypeId);

        choicesView.setOnItemSelectedListenner(new ExamChoicesView.OnItemSelectedListenner() {
            @Override
            public void onItemSelected(ExamChoiceView v) {
                // Any selection enables the submit button; onItemUnselected disables it again once
                // nothing is chosen.
                tv_showAnalysis.setEnabled(true);

                ///只有是单选题的时候  选中一项直接提交结果
                if (CommonExam.isSingleChoice(questionTypeId)) {

                    // For single choice in practice mode or exam type 102, an immediate-submit
                    // setting grades at once. Otherwise the choice is stored as NOT_SHOW so it can
                    // be restored later without revealing the answer. Other modes submit and move
                    // on at every tap.
                    if (!hasShowAnalysis) {
                        if (CommonExam.isPracticeMode || CommonExam.mExamType == 102) {
                            //练习和闯关模式  选择了才显示结果
                            if (mSharedConfig.singleQuestionShowImmediately()) {
                                onUserAnswer();
                            } else {
                                examStatistic.setDoState(ExamQuestionStatisticVo.DoState.NOT_SHOW);
                                examStatistic.setLastResult(choicesView.getUserChoosedItem());
                            }
                        } else {
                            //其他模式  也是选择了就提交
                            onUserAnswer();
                        }
                    }
                } else if (!CommonExam.isBroswerMode) {
                    //多选和不定项  如果是考试模式的话  不立即提交  等点击答案栏的上一题下一题或者完成交卷时候
                    if (CommonExam.isPracticeMode || CommonExam.mExamType == 102) {
                        examStatistic.setDoState(ExamQuestionStatisticVo.DoState.NOT_SHOW);
                        examStatistic.setLastResult(choicesView.getUserChoosedItem());
                    } else {
                        //正式考试模式  下一题  或者完成交卷  再提交
                        onUserAnswer(false);
                    }
                }

            }

            @Override
            public void onItemUnselected(ExamChoiceView v) {
                // Only multi-choice questions react to deselection, so uncertain-choice questions
                // keep their last stored state here.
                if (mExamQuestionVo.getExamQuestionTypeId() == CommonExam.ExamQuestionType.MULTI_CHOICE.value()) {
                    ///是多选题  那么取消最后一个选中项  就返回到米有作答状态

                    if (!CommonExam.isPracticeMode && CommonExam.mExamType != 102 && !CommonExam.isBroswerMode) {
                        //正式考试模式  下一题  或者完成交卷  再提交
                        onUserAnswer(false);
                    }

                    if (TextUtils.isEmpty(choicesView.getUserChoosedItem()))
                        tv_showAnalysis.setEnabled(false);

                    // Outside browse mode the remaining choice is stored; clearing the last option
                    // returns the question to NOT_DONE.
                    if (!CommonExam.isBroswerMode) {
                        examStatistic.setLastResult(choicesView.getUserChoosedItem());
                        if (TextUtils.isEmpty(choicesView.getUserChoosedItem())) {
                            examStatistic.setDoState(ExamQuestionStatisticVo.DoState.NOT_DONE);
                        }
                    }
                }
            }
        });

    }


    /**
     * Submits with autoNext, so non-practice modes move to the next question after grading.
     */
    public void onUserAnswer() {
        onUserAnswer(true);
    }

    private void onUserAnswer(boolean autoNext) {
        // Grading must come before saveStatistics, which reads right to pick the counters and the
        // final state.
        userAnswer = choicesView != null ? choicesView.getUserChoosedItem() : null;
        tv_showAnalysis.setVisibility(View.GONE);
        //不管哪种模式  都要显示一次对错
        checkIsCorrect();


        //保存本次答题的结果 状态对错
        saveStatistics();

        // Only practice mode reveals the analysis on submit; other modes keep it hidden.
        if (CommonExam.isPracticeMode) {
            showAnalysis(true);
        } else {
            showAnalysis(false);
        }


        // A failed challenge skips the auto next step and the events below. Otherwise non-practice
        // modes call onNext after 100 ms on the main thread, and only while the fragment is still
        // added, so a detached page does not advance.
        if (!checkChallengeOver()) {
            if (autoNext && mOnInteractionListener != null && !CommonExam.isPracticeMode) {

                Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isAdded())
                            mOnInteractionListener.onNext();
                    }
                });

            }

            // Exam type 109 announces the answered question; exam type 104 with auto removal on
            // marks a correctly answered question removed and posts its id.
            if (CommonExam.mExamType == 109) {
                EventBus.getDefault().post(new DayExamAnswerEvent(mExamQuestionVo));
            }
            //答对自动移除题库
            if (CommonExam.mExamType == 104 && mSharedConfig.isAutoRemove() && right) {
                if (mExamQuestionVo.getExamQuestionStatisticVo() == null) {
                    mExamQuestionVo.setExamQuestionStatisticVo(new ExamQuestionStatisticVo());
                }
                mExamQuestionVo.getExamQuestionStatisticVo().setRemoved(true);
                EventBus.getDefault().post(new ExamRemoveVo(mExamQuestionVo.getExamQuestionId()));
            }

        }

    }

    /**
     * A wrong answer in exam type 102 hosted by ExamChallengeExamActivity reveals the analysis and
     * ends the challenge, and the true result stops onUserAnswer from advancing.
     */
    private boolean checkChallengeOver() {
        boolean isOver = false;
        //闯关考试 遇到答错的就往后走了  没法一次性提交   只能实时提交
        if (!right && CommonExam.mExamType == 102 && parentActivity instanceof ExamChallengeExamActivity) {
            checkIsCorrect();
            showAnalysis(true);
            ((ExamChallengeExamActivity) parentActivity).chanllengeOver();
            isOver = true;
        }
        return isOver;
    }

    /**
     * 保存用户的答题结果 done对错
     */
    private void saveStatistics() {
        if (examStatistic == null) return;

        // Clearing the answer undoes one submission: a WRONG state drops the error count, any
        // state other than NOT_DONE drops the done count, both floored at 0, and the state returns
        // to NOT_DONE.
        if (TextUtils.isEmpty(userAnswer)) {
            //恢复到未做状态
            //做错  取消答案  内为做错状态
            if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.WRONG) {
                examStatistic.setiDoneErrorCount(Math.max(examStatistic.getiDoneErrorCount() - 1, 0));
            }
            //都不是未做状态  都需要恢复到未做状态
            if (examStatistic.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {
                examStatistic.setiDoneCount(Math.max(examStatistic.getiDoneCount() - 1, 0));
            }
            examStatistic.setDoState(ExamQuestionStatisticVo.DoState.NOT_DONE);
        } else {
            //没做
            if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE || examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                //错题  错题+1
                examStatistic.setiDoneCount(examStatistic.getiDoneCount() + 1);
                if (!right) {
                    examStatistic.setiDoneErrorCount(examStatistic.getiDoneErrorCount() + 1);
                }
            }

            //设置done对错
            examStatistic.setDoState(right ? ExamQuestionStatisticVo.DoState.CORRECT : ExamQuestionStatisticVo.DoState.WRONG);
        }

        examStatistic.setLastResult(userAnswer);

        if (examStatistic.getDayExamVo() != null)
            examStatistic.getDayExamVo().setAnswer(userAnswer);
        // When no user count is recorded, this answer becomes the only one, giving a count of 1
        // and a rate of "100%" or "0%", so the panel has figures to show.
        if (examStatistic.getDoneCustomerCount() == 0) {
            examStatistic.setDoneCustomerCount(examStatistic.getDoneCustomerCount() + 1);
            examStatistic.setDoneCorrectRate(right ? "100%" : "0%");
        }
        mExamQuestionVo.setExamQuestionStatisticVo(examStatistic);

        // For exam type 109 the shared today question is updated too, but only when its id matches
        // and it already holds a day record.
        if (CommonExam.mExamType == 109 && CommonExam.mTodayExam != null) {

            if (mExamQuestionVo.getExamQuestionId() == CommonExam.mTodayExam.getExamQuestionId()) {
                if (CommonExam.mTodayExam.getExamQuestionStatisticVo() != null && CommonExam.mTodayExam.getExamQuestionStatisticVo().getDayExamVo() != null) {
                    CommonExam.mTodayExam.getExamQuestionStatisticVo().getDayExamVo().setAnswer(userAnswer);
                    CommonExam.mTodayExam.getExamQuestionStatisticVo().getDayExamVo().setCorrect(right);
                }
            }
        }

    }

    /**
     * 判断对错
     */
    private boolean checkIsCorrect() {

        // In browse or practice mode the correct options are marked before grading.
        if (CommonExam.isBroswerMode || CommonExam.isPracticeMode) {
            choicesView.showRightAnswer(rightAnswer);
        }


        // Both strings are sorted so "CA" matches "AC"; an empty answer skips grading and returns
        // the previous value of right.
        if (!TextUtils.isEmpty(userAnswer)) {
            userAnswer = sortAnswerString(userAnswer);
            rightAnswer = sortAnswerString(rightAnswer);
            right = userAnswer.equals(rightAnswer);
        }

        return right;
    }

    /**
     * Bubble sort of the characters in ascending code order that stops after a pass with no swap.
     * Example: "DBA" becomes "BAD" after the first pass and "ABD" after the second. An empty
     * string comes back empty.
     */
    private String sortAnswerString(String g) {

        char[] arr = g.toCharArray();
        boolean i;
        for (int j = 0; j < arr.length - 1; j++) {
            i = false;
            for (int k = 0; k < arr.length - j - 1; k++) {
                if (arr[k] > arr[k + 1]) {
                    char some = arr[k];
                    arr[k] = arr[k + 1];
                    arr[k + 1] = some;
                    i = true;
                }
            }
            if (!i) {
                break;
            }

        }
        return String.copyValueOf(arr);
    }

    @Override
    public void showAnalysis(final boolean showAnalysis) {
        super.showAnalysis(showAnalysis);

        // false only hides the panel; true fills it and sets hasShowAnalysis, which stops
        // showDatas from restoring again and stops single-choice taps from resubmitting.
        if (!showAnalysis) {
            ll_analysis.setVisibility(View.GONE);
        } else {
            ll_wrapper.setPadding(0, 0, 0, 0);
            scrollView.setCanScroll(true);
            // In practice or browse mode, the host's handler gets the question's number as a
            // message so the question is marked done there, and the options are locked.
            if (CommonExam.isPracticeMode || CommonExam.isBroswerMode) {

                //设置题号为已经做过
                Handler onShowHandler = null;
                if (parentActivity != null) {
                    onShowHandler = parentActivity.getOnShowHandler();
                }

                if (onShowHandler != null)
                    onShowHandler.sendEmptyMessage(mExamQuestionVo.getNumInExam());

                choicesView.setItemCanSelect(false);
            }
            hasShowAnalysis = true;

            if (userAnswer != null) {
                tv_my_answer_objective.setText(userAnswer);
            }

            if (examStatistic != null) {
                // The string resource is formatted with the done count and then the error count.
                String dataStatics = String.format(getString(R.string.my_object_question_data), examStatistic.getiDoneCount(), examStatistic.getiDoneErrorCount());
                tv_my_question_data.setText(dataStatics);

                tvTime.setText(examStatistic.getExamTime() + "秒");
                // Exam type 109 posts a pause event so the timer stops while the statistics are
                // shown.
                if (CommonExam.mExamType == 109) {
                    //每日一练统计时   需要暂停
                    EventBus.getDefault().post(new ExamTimePauseEvent());
                }
                // When the easy-error text is the "暂无" placeholder but errors exist, the answer
                // text shown above is used instead.
                if ("暂无".equals(examStatistic.getEasyErrorAnswer()) && examStatistic.getiDoneErrorCount() > 0) {
                    examStatistic.setEasyErrorAnswer(tv_my_answer_objective.getText().toString());
                }

                tvRightRate.setText(examStatistic.getDoneCorrectRate());
                tvEasyWrong.setText(examStatistic.getEasyErrorAnswer());
                // The level is parsed as a float: 2.0 or less is easy, up to 4.0 is middle and
                // above that is hard; for example "3.5" picks the middle icon. An empty level
                // makes the icon invisible but keeps its space.
                if (!TextUtils.isEmpty(examStatistic.getHardLevel())) {
                    if (Float.parseFloat(examStatistic.getHardLevel()) <= 2.0) {
                        hard_level.setImageResource(CommonExam.isNightMode ? R.drawable.question_easy_night : R.drawable.question_easy);
                    } else if (Float.parseFloat(examStatistic.getHardLevel()) <= 4.0) {
                        hard_level.setImageResource(CommonExam.isNightMode ? R.drawable.question_middle_night : R.drawable.question_middle);
                    } else {
                        hard_level.setImageResource(CommonExam.isNightMode ? R.drawable.question_hard_night : R.drawable.question_hard);
                    }
                } else {
                    hard_level.setVisibility(View.INVISIBLE);
                }

            }

            // A non-empty video list is shown as a horizontal list with a new adapter each time
            // the panel opens.
            if (examStatistic.getVideoVoList() != null && examStatistic.getVideoVoList().size() > 0) {
                analysis_video.setVisibility(View.VISIBLE);
                ExamAnalysisVideoAdapter videoAdapter = new ExamAnalysisVideoAdapter(examStatistic.getVideoVoList(), mActivity);
                analysis_video_recycler_view.setAdapter(videoAdapter);
                analysis_video_recycler_view.setHasFixedSize(false);
                analysis_video_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                videoAdapter.notifyDataSetChanged();
            } else {
                analysis_video.setVisibility(View.GONE);
            }


            List<ExamOutlineVo> questionTwoColumnTagVos = mExamQuestionVo.getOutlineVo();

            // The outline tags fill the related-point grid; an empty list also shows the no-point
            // text.
            relativePointAdapter = new QuestionTwoColumnTagAdapter(getActivity(), questionTwoColumnTagVos);

            gv_relative_point.setAdapter(relativePointAdapter);
            if (ListUtils.isEmpty(mExamQuestionVo.getOutlineVo())) {
                tv_no_exam_point.setVisibility(View.VISIBLE);
            }

            //显示解析
            tv_showAnalysis.setVisibility(View.GONE);
            ll_analysis.setVisibility(View.VISIBLE);
            ll_my_anwser_objective.setVisibility(View.VISIBLE);
            ll_all_site_data.setVisibility(View.VISIBLE);
            updateMyAnswerColor(CommonExam.isNightMode);
            // An empty string still counts as answered here and gets the answer title; only null
            // shows the unanswered title with no icon.
            if (userAnswer != null) {
                tv_my_answer_title.setText("我的答案");
                if (right) {
                    iv_my_answer_right.setVisibility(View.VISIBLE);
                    iv_my_answer_wrong.setVisibility(View.GONE);
                } else {
                    iv_my_answer_right.setVisibility(View.GONE);
                    iv_my_answer_wrong.setVisibility(View.VISIBLE);
                }
            } else {
                tv_my_answer_title.setText("您未作答");
                iv_my_answer_right.setVisibility(View.GONE);
                iv_my_answer_wrong.setVisibility(View.GONE);
            }

            // The focus reminder is re-evaluated once the panel has changed height; the scroll
            // listener repeats this on each scroll.
            showRemind(exam_focus_remind_view, isHasAnalysisOrVideo);
        }
    }


    /**
     * 显示用户的答案
     */
    public void resumeUserAnswer(boolean check) {

        // Reselects the stored answer; with check, it also grades it, which in practice or browse
        // mode marks the correct options, and a non-empty answer enables the submit button.
        choicesView.select(userAnswer);
        if (check) {
            checkIsCorrect();
        }

        if (!TextUtils.isEmpty(userAnswer)) {
            tv_showAnalysis.setEnabled(true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The button submits through onUserAnswer, so it grades, saves and may advance like a
        // single-choice tap.
        tv_showAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onUserAnswer();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                showRemind(exam_focus_remind_view, isHasAnalysisOrVideo);
            }
        });
    }

    @Override
    public void enableNightMode(boolean isNightMode) {
        super.enableNightMode(isNightMode);
        // Swaps the colours and images for night mode, reusing the same 2.0 and 4.0 difficulty
        // thresholds as showAnalysis and recolouring the answer from the current value of right.
        if (choicesView != null) choicesView.enableNightMode(isNightMode);


        ll_all_site_data.setBackgroundResource(isNightMode ? R.drawable.shape_gray_border_night : R.drawable.shape_gray_solid_gray_border);
        tv_right_answer_objective.setTextColor(getResources().getColor(isNightMode ? R.color.green_night : R.color.green));
        updateMyAnswerColor(isNightMode);
        iv_my_answer_right.setImageResource(isNightMode ? R.drawable.my_answer_right_night : R.drawable.my_answer_right);
        iv_my_answer_wrong.setImageResource(isNightMode ? R.drawable.my_answer_wrong_night : R.drawable.my_answer_wrong);
        if (examStatistic != null && examStatistic.getHardLevel() != null) {
            if (!TextUtils.isEmpty(examStatistic.getHardLevel())) {
                if (Float.parseFloat(examStatistic.getHardLevel()) <= 2.0) {
                    hard_level.setImageResource(isNightMode ? R.drawable.question_easy_night : R.drawable.question_easy);
                } else if (Float.parseFloat(examStatistic.getHardLevel()) <= 4.0) {
                    hard_level.setImageResource(isNightMode ? R.drawable.question_middle_night : R.drawable.question_middle);
                } else {
                    hard_level.setImageResource(isNightMode ? R.drawable.question_hard_night : R.drawable.question_hard);
                }
            } else {
                hard_level.setVisibility(View.INVISIBLE);
            }
        }
        CommonAppUtils.enableNightMode(rl_background, isNightMode);
    }

    private void updateMyAnswerColor(boolean isNightMode) {
        if (isNightMode) {
            // The answer text is green when right holds and red otherwise, with separate night
            // colours.
            tv_my_answer_objective.setTextColor(getResources().getColor(right ? R.color.green_night : R.color.red_night));
        } else {
            tv_my_answer_objective.setTextColor(getResources().getColor(right ? R.color.green : R.color.red));
        }
    }


    @Override
    public void changeTextSizeMode() {
        // Applies the current text size to every view under rl_background and redraws it.
        CommonAppUtils.changeTextSizeMode(rl_background);
        rl_background.invalidate();
        rl_background.postInvalidate();
    }


    @Override
    protected void initTextSize() {
        CommonUtils.initTextSizeMode(rl_background);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleQuestionSettingChange(SingleQuestionClickSettingChangeEvent event) {
        // Runs on the main thread and ignores events while the fragment is detached.
        if (!isAdded()) return;
        // Only single-choice questions in practice mode or exam type 102 depend on the
        // immediate-submit setting. The button is refreshed while the analysis is closed. A
        // visible page that already has a choice submits at once when the setting is now on.
        if ((CommonExam.isPracticeMode || CommonExam.mExamType == 102) && CommonExam.isSingleChoice(mExamQuestionVo.getExamQuestionTypeId())) {

            //如果还没显示结果
            if (!hasShowAnalysis) {
                ifShowButton();
            }
            if (mIsVisible && mSharedConfig.singleQuestionShowImmediately() && !TextUtils.isEmpty(choicesView.getUserChoosedItem()) && CommonExam.isSingleChoice(mExamQuestionVo.getExamQuestionTypeId())) {
                //如果直接显示结果  那么选中一个选项后  直接提交
                onUserAnswer();
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeTimeUp(ChallengeTimeUpEvent event) {
        if (!isAdded()) return;

        // Each open page receives the event, and only the one showing that question id submits
        // whatever is currently selected.
        if (event.getExamQuestionId() == mExamQuestionVo.getExamQuestionId()) {
            onUserAnswer();
        }
    }

}
