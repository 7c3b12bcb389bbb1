/*
 * Defines the shared contract for one answer option of an exam question: a LinearLayout that moves
 * between four display states, reports selection and deselection to a listener, and can be locked
 * against changes. Subclasses supply the state handling, the option data and night-mode drawing.
 * The base keeps the lock flag, a listener reference and an overload that always asks for
 * callbacks.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.draremex.academy.databean.ExamQuestionOptionVo;

public abstract class ExamChoiceView extends LinearLayout {

    /**
     * 当前选中的状态
     */
    public enum ChoiceState {
        /**
         * NoSelected and Selected are the states a tap toggles between; Correct and Wrong are
         * result states set when the answer is revealed.
         */
        NoSelected, Selected, Correct, Wrong
    }

    /**
     * 选中状态监听
     */
    public interface OnStateChangeListenner {

        public void onSelected(ExamChoiceView choiceView);

        public void onNoSelected(ExamChoiceView choiceView);
    }

    /**
     * Checked by subclasses before a tap may change the state; the container clears it on every
     * item to freeze a question.
     */
    protected boolean canCangeState = true;

    private OnStateChangeListenner onStateChangeListenner;

    public ExamChoiceView(Context context) {
        super(context);
    }

    public ExamChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ExamChoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnStateChangeListenner(OnStateChangeListenner onStateChangeListenner) {
        this.onStateChangeListenner = onStateChangeListenner;
    }

    /**
     * 改变当前选项状态，默认回调监听
     *
     * @param state
     */
    public void changeState(ChoiceState state) {
        changeState(state, true);
    }

    /**
     * 改变选项状态
     *
     * @param state
     * @param callListener 是否回调监听
     */
    public abstract void changeState(ChoiceState state, boolean callListener);

    /**
     * 获取当前选中状态
     *
     * @return
     */
    public abstract ChoiceState getChoiceState();

    /**
     * 获取对应的选项实体
     *
     * @return
     */
    public abstract ExamQuestionOptionVo getOptionEntity();

    /**
     * 选项是否可以改变状态
     */
    public boolean isCanCangeState() {
        return canCangeState;
    }

    /**
     * 设置选项改变状态
     *
     * @param canCangeState
     */
    public void setCanCangeState(boolean canCangeState) {
        this.canCangeState = canCangeState;
    }

    /**
     * 夜间模式
     */
    public abstract void enableNightMode(boolean isNightMode);

}
