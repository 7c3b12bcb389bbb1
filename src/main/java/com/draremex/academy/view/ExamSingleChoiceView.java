/*
 * Inflates one option row of a single-choice question, keeps its ChoiceState and paints the
 * background and option letter to match. A tap moves the row only from NoSelected to Selected, and
 * changeState then tells the listener so the surrounding view can react. Correct and Wrong are set
 * from outside and never notify the listener. Night mode changes only which drawables and text
 * colours are used; it takes effect by repainting the current state.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamQuestionOptionVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.CommonAppUtils;

//单选题

/**
 * Row for a single-choice option. A tap selects it; ExamChoicesView clears the other options.
 */
public class ExamSingleChoiceView extends ExamChoiceView {

    /**
     * Stored for findView, which runs before any of the inflated views exist.
     */
    Context context;
    TextView tv_choiceIcon;
    LinearLayout ll_choice_content;
    LinearLayout ll_choiceBody;
    ImageView iv_option_background;
    ExamQuestionOptionVo optionEntity;
    OnStateChangeListenner onStateChangeListenner;
    /**
     * Starts as NoSelected so the first tap can select the row.
     */
    ChoiceState choiceState = ChoiceState.NoSelected;
    public boolean nightMode = false;

    public ExamSingleChoiceView(Context context, ExamQuestionOptionVo optionEntity) {
        super(context);
        // The context must be stored before findView, and findView must run before any
        // changeState, because both use the inflated views.
        this.context = context;
        this.optionEntity = optionEntity;
        findView();
        changeState(ChoiceState.NoSelected);
        ll_choiceBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options cannot be picked while browsing, once locked, or after being marked.
                if (CommonExam.isBroswerMode || !canCangeState) {
                    return;
                }
                // A row that is already Selected, Correct or Wrong ignores taps, so deselecting is
                // left to other code.
                if (choiceState == ChoiceState.NoSelected) {
                    changeState(ChoiceState.Selected);
                }
            }
        });
        if (optionEntity != null) {
            tv_choiceIcon.setText(optionEntity.getOptionName().trim());
            // getContext() is cast to BaseAppActivity, so the row must be created with such an
            // activity as its context or this throws ClassCastException.
            CommonAppUtils.setTextImgVo(((BaseAppActivity) getContext()), ll_choice_content, optionEntity.getOptionContentArray(), 14, getResources().getColor(R.color.text_body_color));
        }
    }

    private void findView() {
        // Inflated without a parent, so the root's layout params from XML are dropped and replaced
        // by the MATCH_PARENT params passed to addView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_exam_choice_single, null);
        tv_choiceIcon = (TextView) contentView.findViewById(R.id.tv_choice_icon);
        ll_choice_content = (LinearLayout) contentView.findViewById(R.id.ll_choice_content);
        ll_choiceBody = (LinearLayout) contentView.findViewById(R.id.ll_choice_body);
        iv_option_background = (ImageView) contentView.findViewById(R.id.iv_option_background);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void changeState(ChoiceState state, boolean callListener) {
        choiceState = state;
        // Any state without its own case, NoSelected included, shows the unchecked background.
        switch (state) {
            case Correct:
                iv_option_background.setImageResource(nightMode ? R.drawable.bg_answer_right_night : R.drawable.bg_answer_right);
                break;
            case Wrong:
                iv_option_background.setImageResource(nightMode ? R.drawable.bg_answer_error_night : R.drawable.bg_answer_error);
                break;
            case Selected:
                iv_option_background.setImageResource(nightMode ? R.drawable.bg_answer_checked_night : R.drawable.bg_answer_checked);
                break;
            default:
                iv_option_background.setImageResource(nightMode ? R.drawable.bg_answer_uncheck_night : R.drawable.bg_answer_uncheck);
                break;
        }
        if (nightMode) {
            tv_choiceIcon.setTextColor(getResources().getColor(R.color.text_white_color_night));
        } else {
            // In day mode the letter uses the title colour on the unchecked background and white
            // on every coloured one.
            tv_choiceIcon.setTextColor(getResources().getColor(state == ChoiceState.NoSelected ? R.color.text_title_color : R.color.white));
        }
        // callListener lets repaints update the views without firing selection events; only
        // Selected and NoSelected are ever reported.
        if (onStateChangeListenner != null && callListener) {
            if (state == ChoiceState.Selected) {
                onStateChangeListenner.onSelected(this);
            } else if (state == ChoiceState.NoSelected) {
                onStateChangeListenner.onNoSelected(this);
            }
        }
    }

    @Override
    public ChoiceState getChoiceState() {
        return choiceState;
    }

    @Override
    public ExamQuestionOptionVo getOptionEntity() {
        return optionEntity;
    }

    @Override
    public void setOnStateChangeListenner(OnStateChangeListenner onStateChangeListenner) {
        this.onStateChangeListenner = onStateChangeListenner;
    }

    @Override
    public void enableNightMode(boolean isNightMode) {
        // Like the multi-choice row, the mode comes from CommonExam.isNightMode.
        this.nightMode = CommonExam.isNightMode;
        // Repaints the current state with callListener false, so switching modes does not report a
        // selection.
        changeState(choiceState, false);
    }
}
