/*
 * Renders one option of a multiple-choice or uncertain-choice question and toggles it when tapped.
 * The option-entity constructor inflates the item layout, paints the NoSelected look, attaches the
 * click handler and fills in the option name and content, in that order, since each later step
 * uses views found by findView. changeState is the single place that updates choiceState and
 * repaints. The isNotSureQuestion flag picks between two drawable sets, nightMode picks the day or
 * night variant, and only the Selected and NoSelected cases notify the listener.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamQuestionOptionVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.CommonAppUtils;

import com.draremex.academy.R;

//多选不定项选题题 

public class ExamMultiChoiceView extends ExamChoiceView {

    Context context;
    LayoutInflater inflater;
    View contentView;
    TextView tv_choiceIcon;
    LinearLayout ll_choice_content;
    LinearLayout ll_choiceBody;
    ExamQuestionOptionVo optionEntity;
    private ImageView iv_option_background;
    /**
     * Read by changeState to choose night drawables; enableNightMode sets it from the global flag.
     */
    public boolean nightMode = false;

    /**
     * These constructors only store the context; the item layout and click handling are built only
     * by the option-entity constructor.
     */
    public ExamMultiChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(21)
    public ExamMultiChoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public ExamMultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Keeps its own listener, set through this class's override of setOnStateChangeListenner, and
     * changeState reports to this one.
     */
    OnStateChangeListenner onStateChangeListenner;
    /**
     * True for uncertain-choice questions, which use the notsure drawables instead of the multi
     * ones.
     */
    public boolean isNotSureQuestion;
    ChoiceState choiceState = ChoiceState.NoSelected;

    @Override
    public ChoiceState getChoiceState() {
        return choiceState;
    }

    public ExamMultiChoiceView(Context context, ExamQuestionOptionVo optionEntity, boolean isNotSureQuestion) {
        super(context);
        this.context = context;
        this.optionEntity = optionEntity;
        this.isNotSureQuestion = isNotSureQuestion;
        init();
    }

    private void init() {
        findView();
        // Runs before any listener can be set, so this first NoSelected paint fires no callback.
        changeState(ChoiceState.NoSelected);
        initListenner();
        updateUI();
    }

    private void initListenner() {
        ll_choiceBody.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In browse mode taps are ignored even when the item is unlocked.
                if (CommonExam.isBroswerMode) { //浏览模式下，不能点击选项
                    return;
                }
                // Taps only toggle between NoSelected and Selected, and only while unlocked; an
                // item in Correct or Wrong stays as it is.
                if (ExamMultiChoiceView.this.canCangeState) {
                    if (choiceState == ChoiceState.NoSelected) {
                        ExamMultiChoiceView.this.changeState(ChoiceState.Selected);
                    } else if (choiceState == ChoiceState.Selected) {
                        ExamMultiChoiceView.this.changeState(ChoiceState.NoSelected);
                    }
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void changeState(ChoiceState state, boolean callListener) {
        // Correct and Wrong repaint without calling the listener even when callListener is true;
        // only the two tap states report.
        switch (state) {
            case Correct:
                choiceState = ChoiceState.Correct;
                if (!nightMode) {
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_right : R.drawable.bg_multi_right);
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.text_white_color_night));
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_right_night : R.drawable.bg_multi_right_night);
                }
                break;
            case NoSelected:
                choiceState = ChoiceState.NoSelected;
                if (!nightMode) {
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_normal : R.drawable.bg_multi_normal);
                    // By day an unselected option's letter uses the title colour and the other
                    // states use white; at night every state uses text_white_color_night.
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.text_title_color));
                } else {
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.text_white_color_night));
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_normal_night : R.drawable.bg_multi_normal_night);
                }
                if (onStateChangeListenner != null && callListener) {
                    onStateChangeListenner.onNoSelected(this);
                }
                break;
            case Selected:
                choiceState = ChoiceState.Selected;
                if (!nightMode) {
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_choose : R.drawable.bg_multi_choose);
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.text_white_color_night));
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_choose_night : R.drawable.bg_multi_choose_night);
                }
                if (onStateChangeListenner != null && callListener) {
                    onStateChangeListenner.onSelected(this);
                }
                break;
            case Wrong:
                choiceState = ChoiceState.Wrong;
                if (!nightMode) {
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_wrong : R.drawable.bg_multi_wrong);
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_choiceIcon.setTextColor(getResources().getColor(R.color.text_white_color_night));
                    iv_option_background.setImageResource(isNotSureQuestion ? R.drawable.bg_notsure_wrong_night : R.drawable.bg_multi_wrong_night);
                }
                break;
            default:
                break;

        }
    }

    private void findView() {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with MATCH_PARENT both ways, so this view
        // supplies the layout parameters; it reuses the item_exam_choice_single layout.
        contentView = inflater.inflate(R.layout.item_exam_choice_single, null);
        tv_choiceIcon = (TextView) contentView.findViewById(R.id.tv_choice_icon);
        ll_choice_content = (LinearLayout) contentView.findViewById(R.id.ll_choice_content);
        ll_choiceBody = (LinearLayout) contentView.findViewById(R.id.ll_choice_body);
        iv_option_background = (ImageView) contentView.findViewById(R.id.iv_option_background);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 更新数据
     *
     * @param optionEntity
     */
    public void setData(ExamQuestionOptionVo optionEntity) {
        // Replaces the option and refreshes its name and content; the selection state is left as
        // it was.
        this.optionEntity = optionEntity;
        updateUI();
    }

    private void updateUI() {
        if (optionEntity != null) {
            // The icon shows the trimmed option name; the content is drawn into ll_choice_content
            // at size 14 in the body colour, and the cast means this view's context must be a
            // BaseAppActivity.
            tv_choiceIcon.setText(optionEntity.getOptionName().trim());
            CommonAppUtils.setTextImgVo(((BaseAppActivity) getContext()), this.ll_choice_content, optionEntity.getOptionContentArray(), 14, getResources().getColor(R.color.text_body_color));
        }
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
        // Takes the global CommonExam.isNightMode flag rather than the argument, then repaints the
        // current state with callbacks off, so no selection event fires.
        this.nightMode = CommonExam.isNightMode;
        changeState(choiceState, false);
    }
}
