/*
 * Builds and coordinates the vertical list of option views for one exam question. setData stores
 * the options and question type, updateUI creates one single- or multi-choice child per option,
 * and initListenner then attaches a listener to each item, so the two must run in that order. For
 * single-choice questions that listener either clears the other options or locks every item, and
 * each selection change is forwarded to the outer OnItemSelectedListenner. The other public
 * methods match items by option name to pre-select a saved answer, reveal the right answer and
 * collect the user's picks.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExamQuestionOptionVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 选择题列表
 */
public class ExamChoicesView extends LinearLayout {

    /**
     * Filled by updateUI in the same order as optionList; it stays null until setData gets a
     * non-empty list, which every loop here checks first.
     */
    List<ExamChoiceView> itemViewList;

    List<ExamQuestionOptionVo> optionList;
    private int questionTypeId;

    public interface OnItemSelectedListenner {
        public void onItemSelected(ExamChoiceView choiceView);

        public void onItemUnselected(ExamChoiceView choiceView);
    }

    private OnItemSelectedListenner onItemSelectedListenner;

    public ExamChoicesView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExamChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ExamChoicesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(21)
    public ExamChoicesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    Context context;

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Builds the items before attaching listeners; initListenner walks itemViewList, so reversing
     * the calls would leave new items without callbacks.
     */
    public void setData(List<ExamQuestionOptionVo> optionList, int questionTypeId) {
        this.optionList = optionList;
        this.questionTypeId = questionTypeId;
        updateUI();
        initListenner();
    }

    public void setOnItemSelectedListenner(OnItemSelectedListenner onItemSelectedListenner) {
        this.onItemSelectedListenner = onItemSelectedListenner;
    }

    private void initListenner() {
        if (!ListUtils.isEmpty(itemViewList)) {
            for (ExamChoiceView examChoiceView : this.itemViewList) {
                examChoiceView.setOnStateChangeListenner(new ExamChoiceView.OnStateChangeListenner() {

                    @Override
                    public void onSelected(ExamChoiceView choiceView) {
                        // In a graded exam, or when answers are not shown right after picking, a
                        // single-choice pick just clears the others so it can still be changed;
                        // otherwise every item is locked so the pick cannot change.
                        if (CommonExam.isSingleChoice(questionTypeId)) {
                            if (CommonExam.isDuringOeStExam()
                                    || !SharedConfig.getInstance().singleQuestionShowImmediately()) {
                                unSelectOther(choiceView);
                            } else {
                                setItemCanSelect(false);
                            }
                        }
                        // Forwarded after the single-choice handling, so the outer listener sees
                        // the other items already cleared or locked.
                        if (onItemSelectedListenner != null) {
                            onItemSelectedListenner.onItemSelected(choiceView);
                        }
                    }

                    @Override
                    public void onNoSelected(ExamChoiceView choiceView) {
                        if (onItemSelectedListenner != null) {
                            onItemSelectedListenner.onItemUnselected(choiceView);
                        }
                    }
                });
            }
        }
    }

    /**
     * 处理其他选项的state，由于是单选题取消其他选项的选中
     *
     * @param un
     */
    private void unSelectOther(ExamChoiceView un) {
        // Resets each item whose option name is not the tapped item's (compared with !=) to
        // NoSelected with callbacks off, so the outer listener hears only about the tapped item.
        // The cast holds because this runs only for single-choice questions, where updateUI
        // creates only ExamSingleChoiceView.
        if (!ListUtils.isEmpty(itemViewList)) {
            for (ExamChoiceView examChoiceView : this.itemViewList) {
                ExamSingleChoiceView choiceView = (ExamSingleChoiceView) examChoiceView;
                if (choiceView.getOptionEntity().getOptionName() != un.getOptionEntity().getOptionName()) {
                    choiceView.changeState(ExamChoiceView.ChoiceState.NoSelected, false);
                }
            }
        }
    }

    private void updateUI() {
        if (!ListUtils.isEmpty(optionList)) {
            // A fresh list is made on each call, but children already added are not removed, so a
            // second setData appends its items below the first set.
            itemViewList = new ArrayList<ExamChoiceView>();
            for (int i = 0; i < optionList.size(); i++) {
                ExamQuestionOptionVo examQuestionOptionVo = optionList.get(i);
                ExamChoiceView examChoiceView = null;
                // Question types other than single, multi and uncertain choice create no child, so
                // such a question shows an empty list.
                if (CommonExam.isSingleChoice(questionTypeId)) {
                    examChoiceView = new ExamSingleChoiceView(context, examQuestionOptionVo);
                } else if (questionTypeId == CommonExam.ExamQuestionType.MULTI_CHOICE.value()) {// 多选题
                    examChoiceView = new ExamMultiChoiceView(context, examQuestionOptionVo, false);
                } else if (questionTypeId == CommonExam.ExamQuestionType.UNCERTAIN_CHOICE.value()) {// 不定项
                    examChoiceView = new ExamMultiChoiceView(context, examQuestionOptionVo, true);
                }
                if (examChoiceView != null) {
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Items after the first get a 10 dp top gap, converted to pixels by screen
                    // density; at density 2.0 that is 20 px.
                    if (i > 0) {
                        params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
                    }
                    addView(examChoiceView);
                    examChoiceView.setLayoutParams(params);
                    itemViewList.add(examChoiceView);
                }
            }
        }
    }

    /**
     * 设置是否可以选择
     *
     * @param canSelect
     */
    public void setItemCanSelect(boolean canSelect) {
        if (!ListUtils.isEmpty(itemViewList)) {
            for (ExamChoiceView examChoiceView : itemViewList) {
                examChoiceView.setCanCangeState(canSelect);
            }
        }
    }

    public void select(String option) {
        // Matches by substring with callbacks off: option "AC" selects the items named A and C
        // without notifying any listener, as when restoring a saved answer.
        if (option != null && !ListUtils.isEmpty(itemViewList)) {
            for (ExamChoiceView views : itemViewList) {
                if (option.contains(views.getOptionEntity().getOptionName())) {
                    views.changeState(ExamChoiceView.ChoiceState.Selected, false);
                }
            }
        }
    }

    /**
     * 显示正确答案
     */
    public void showRightAnswer(String rightAnswerStr) {
        if (!ListUtils.isEmpty(itemViewList)) {
            for (ExamChoiceView examChoiceView : itemViewList) {
                // Selected items are first marked Wrong, then items named in rightAnswerStr are
                // marked Correct over that: with B picked and answer "AB", A and B end Correct and
                // the rest keep their state.
                if (examChoiceView.getChoiceState() == ExamChoiceView.ChoiceState.Selected) {
                    examChoiceView.changeState(ExamChoiceView.ChoiceState.Wrong);
                }
                if (rightAnswerStr != null && rightAnswerStr.contains(examChoiceView.getOptionEntity().getOptionName())) {
                    examChoiceView.changeState(ExamChoiceView.ChoiceState.Correct);
                }
            }
        }
    }

    /**
     * 获得考生选择的选项
     *
     * @return
     */
    public String getUserChoosedItem() {
        // Concatenates selected names in list order, so A and C selected gives "AC"; returns null
        // with no items and an empty string when nothing is selected.
        StringBuilder sb = new StringBuilder();
        if (ListUtils.isEmpty(itemViewList)) {
            return null;
        } else {
            for (ExamChoiceView examChoiceView : itemViewList) {
                if (examChoiceView.getChoiceState() == ExamChoiceView.ChoiceState.Selected) {
                    sb.append(examChoiceView.getOptionEntity().getOptionName());
                }
            }
            return sb.toString();
        }
    }

    /**
     * 夜间模式
     */
    public void enableNightMode(boolean isNightMode) {
        // Paints this container's background, then passes the flag to each item so it repaints its
        // own state.
        if (isNightMode) {
            setBackgroundResource(R.color.whiteNight);
        } else {
            setBackgroundResource(R.color.white);
        }
        if (!ListUtils.isEmpty(itemViewList)) {
            for (ExamChoiceView view : itemViewList) {
                view.enableNightMode(isNightMode);
            }
        }
    }
}
