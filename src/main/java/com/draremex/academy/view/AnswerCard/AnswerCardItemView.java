/*
 * One answer option row on an answer card: a tappable name plus a statistics area with a progress
 * bar and a percentage. A tap on the name selects the option, or deselects it when the question
 * type is not single choice, and reports the change through OnSelectListener. After
 * answer(boolean), the row ignores taps and animates the name narrower while the statistics area
 * widens and fades in. showStatics then swaps the loading dots for the percentage and animates the
 * bar up to it.
 */
package com.draremex.academy.view.AnswerCard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.LiveQuestion;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

public class AnswerCardItemView extends LinearLayout {

    @BindView(com.draremex.academy.R.id.tv_name)
    TextView tvName;
    @BindView(com.draremex.academy.R.id.pb)
    ProgressBar pb;
    @BindView(com.draremex.academy.R.id.tv_proportion)
    TextView tvProportion;
    @BindView(com.draremex.academy.R.id.dot_loading)
    DotLoadingView dotLoading;
    @BindView(com.draremex.academy.R.id.fl_statics)
    FrameLayout flStatics;
    @BindView(com.draremex.academy.R.id.ll_static)
    LinearLayout llStatic;

    LiveQuestion.ExamQuestionOptionsEntity examQuestionOptionsEntity;

    /**
     * This selection flag is kept apart from View's own selected state; isSelected and setSelected
     * are overridden to use it.
     */
    private boolean selected = false;

    /**
     * Set by answer and never cleared, so every later tap is ignored.
     */
    private boolean answered = false;

    OnSelectListener onSelectListener;

    /**
     * Stays null when the view is built from XML attributes, and then a selected option can never
     * be deselected by tapping.
     */
    CommonExam.ExamQuestionType type;

    public AnswerCardItemView(Context context, CommonExam.ExamQuestionType type) {
        super(context);
        this.type = type;
        init();
    }

    public AnswerCardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerCardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_answer_card_item, this, true);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        tvName.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // If the row is answered or has no listener, nothing happens. An unselected option
                // becomes selected and onSelect fires. A selected option becomes unselected, with
                // onUnSelect, only for a known type that is not single choice, so a selected
                // single-choice option stays selected.
                if (answered)
                    return;
                if (!selected && onSelectListener != null) {
                    selected = !selected;
                    updateName();
                    onSelectListener.onSelect(examQuestionOptionsEntity);
                } else if (selected && onSelectListener != null && type != null && !CommonExam.isSingleChoice(type.value())) {
                    selected = !selected;
                    updateName();
                    onSelectListener.onUnSelect(examQuestionOptionsEntity);
                }

            }
        });
    }

    /**
     * The name's selected state sets its view state and its text colour: blue when selected, the
     * title colour otherwise.
     */
    private void updateName() {
        tvName.setSelected(selected);
        tvName.setTextColor(getResources().getColor(tvName.isSelected() ? R.color.text_blue_color : R.color.text_title_color));
    }

    public void answer(boolean right) {
        answered = true;
        // The progress bar's selected state carries whether the answer was right.
        pb.setSelected(right);
        // Over 500 ms, x runs from 0.01 to 1. At x = 0.5 the name is 100 − 35 = 65 dp wide and the
        // statistics block is 125 dp wide at half opacity; at the end they are 30 dp and 250 dp.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.01f, 1);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                LayoutParams laptv = (LayoutParams) tvName.getLayoutParams();
                laptv.width = (int) (DimentionUtils.convertDpToPx(100) - DimentionUtils.convertDpToPx(70) * x);
                tvName.setLayoutParams(laptv);

                LayoutParams lays = (LayoutParams) llStatic.getLayoutParams();
                lays.width = DimentionUtils.convertDpToPx(250 * x);
                llStatic.setAlpha(x);
                llStatic.setLayoutParams(lays);
            }
        });
        valueAnimator.start();
    }

    /**
     * Hides the loading dots and shows the percentage text at once, then animates the bar over 500
     * ms.
     */
    public void showStatics(final int proportion) {
        dotLoading.setVisibility(GONE);
        tvProportion.setVisibility(VISIBLE);
        tvProportion.setText(proportion + "%");
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.01f, 1);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                int y = (int) (proportion * x);
                // The bar never shows below 5, so even 0% leaves a visible sliver. For proportion
                // 40, x = 0.01 gives 0, which is raised to 5, and x = 0.5 gives 20.
                if (y < 5) {
                    y = 5;
                } else {
                    y = (int) (x * proportion);
                }
                pb.setProgress(y);
            }
        });
        valueAnimator.start();
    }

    public LiveQuestion.ExamQuestionOptionsEntity getExamQuestionOptionsEntity() {
        return examQuestionOptionsEntity;
    }

    public void setExamQuestionOptionsEntity(LiveQuestion.ExamQuestionOptionsEntity examQuestionOptionsEntity) {
        this.examQuestionOptionsEntity = examQuestionOptionsEntity;
        initOption();
    }

    /**
     * Only the option name is shown; no other entity field is read here.
     */
    private void initOption() {
        tvName.setText(examQuestionOptionsEntity.getOptionName());
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes the selection without calling the listener, unlike a tap.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateName();
        invalidate(); // 通知绘制
    }

    /**
     * Passes release on to the loading dots if they are still bound.
     */
    public void release() {
        if (dotLoading != null)
            dotLoading.release();
    }

    public interface OnSelectListener {
        void onSelect(LiveQuestion.ExamQuestionOptionsEntity examQuestionOptionsEntity);
        void onUnSelect(LiveQuestion.ExamQuestionOptionsEntity examQuestionOptionsEntity);
    }
}
