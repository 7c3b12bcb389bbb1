/*
 * Turns an inflated exam header layout into one title bar, binds its child views with ButterKnife,
 * and gives the host screen switches for the back, close, more, answer-sheet, remove and collect
 * buttons, the title arrow and a timer. Timing is handed to ExamCounterView. A tap on the counter
 * area pauses it and opens a CounterPausePopWindow showing question counts, and that window's
 * continue button reports back through OnContinueClickListener. The popup exists only after
 * initCounter runs with a non-null type, and it needs setExamData first. The collect and remove
 * icons are picked from the shared canClick and hasCollect flags and from CommonExam.isNightMode.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.NightMode;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.popwindow.CounterPausePopWindow;

import java.util.List;

import com.draremex.academy.R;

public class ExamTitleBar extends RelativeLayout implements NightMode {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;

    @BindView(R.id.exam_counter_view)
    ExamCounterView examCounterView;
    @BindView(R.id.ll_counter)
    LinearLayout llCounter;

    @BindView(R.id.ll_answer_sheet)
    LinearLayout llAnswerSheet;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_exam_module_wrapper)
    LinearLayout llExamModuleWrapper;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.iv_remove)
    ImageView ivRemove;

    @BindView(R.id.ll_remove)
    LinearLayout llRemove;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.ll_colllect)
    LinearLayout llColllect;
    @BindView(R.id.iv_answer_sheet)
    ImageView ivAnswerSheet;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private LayoutInflater layoutInflater;
    Context context;
    OnContinueClickListener onContinueClickListener;
    private CounterPausePopWindow counterPausePopWindow;
    /**
     * Favorite state shown by the collect icon; written by setisFavorite, which also a successful
     * collect request calls.
     */
    boolean hasCollect;
    /**
     * setCollectlistener resets this to false; if the host sets it true before a collect response
     * arrives, that response updates the model but leaves the icon alone.
     */
    private boolean hasChangePage;
    /**
     * Picks the normal or the disabled icon variants; it starts false, so icons show the disabled
     * look until setCanClick(true).
     */
    private boolean canClick;
    /**
     * Null until setPullTitleText runs; while null, setArrowStatus matches neither transition and
     * starts no animation.
     */
    private LIST_STATU nowStatu;
    /**
     * Remembered so that setCanClick only toggles the counter's clickability when the host has
     * allowed counter taps.
     */
    private boolean counterCanClick;
    /**
     * Source of the counts in the pause popup; while null, a counter tap returns before pausing.
     */
    private List<ExamQuestionVo> mExamData;
    private ExamsCounter examsCounter;

    public List<ExamQuestionVo> getmExamData() {
        return mExamData;
    }

    public void setExamData(List<ExamQuestionVo> mExamData) {
        this.mExamData = mExamData;
    }

    /**
     * When set, its two counts replace the list-derived ones in the pause popup.
     */
    public void setExamsCounter(ExamsCounter examsCounter){
        this.examsCounter = examsCounter;
    }

    public interface OnContinueClickListener {
        void onContinueClick();
    }

    public enum CounterType {
        UP, DOWN, NOCOUNTER
    }

    /**
     * The collect and remove icons are refreshed from CommonExam.isNightMode rather than from
     * enable, so they follow that static flag; every other view uses the argument.
     */
    @Override
    public void enableNightMode(boolean enable) {
        updateCollectIcon();
        updateRemoveIcon();
        rlBackground.setBackgroundResource(enable ? R.color.whiteNight : R.color.white);
        examCounterView.enableNightMode(enable);
        ivMore.setImageResource(enable ? R.drawable.more_night : R.drawable.exam_title_more);
        ivBack.setImageResource(enable ? R.drawable.title_back_night : R.mipmap.title_back);
        ivAnswerSheet.setImageResource(enable ? R.drawable.answer_sheet_button_night : R.drawable.answer_sheet_button);
        ivArrow.setSelected(enable);
        tvTitle.setTextColor(getResources().getColor(enable ? R.color.text_title_color_night : R.color.text_title_color));
    }

    public enum LIST_STATU {
        LIST_OPEN, LIST_CLOSED
    }

    /**
     * Each constructor stores context before init, because init builds the inflater and the popup
     * later reads from it.
     */
    public ExamTitleBar(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public ExamTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ExamTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(21)
    public ExamTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * The flag is stored as well as applied so that a later setCanClick cannot make a counter
     * clickable that the host disabled.
     */
    public void setCounterCanClick(boolean counterCanClick) {
        llCounter.setClickable(counterCanClick);
        this.counterCanClick = counterCanClick;
    }

    public void setAnswerSheetCanClick(boolean canClick) {
        llAnswerSheet.setClickable(canClick);
    }

    /**
     * A null type returns before the popup is made, which leaves counter taps inert. The popup is
     * created once and reused by later calls.
     */
    public void initCounter(CounterType m, long totalTime) {
        if (m == null) {
            return;
        }
        if (this.counterPausePopWindow == null) {
            initCounterPausePop();
        }

        examCounterView.initCounter(m, totalTime);
    }

    /**
     * New params replace all earlier rules on llTitle, placing it right of the back button with a
     * 10dp left margin.
     */
    public void setTitleLeft() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RIGHT_OF, R.id.ll_back);
        lp.setMargins(DimentionUtils.convertDpToPx(10), 0, 0, 0);
        llTitle.setLayoutParams(lp);
    }

    private void init() {
        this.layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children go into this view, so the bindings resolve
        // inside the bar; the listener is set afterwards because it needs llCounter bound.
        ButterKnife.bind(this, layoutInflater.inflate(R.layout.exam_title_bar, this, true));
        initListener();
    }

    private void initListener() {
        llCounter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyzeUtils.event("题库综合数据_点击计时器");
                if (mExamData == null || counterPausePopWindow == null) {
                    return;
                }
                pause();
                // doCount gets the list size and totalCount gets CommonExam.checkNotDoExamCount;
                // both go into the hint in that order. With 20 questions, the first number is 20.
                // An ExamsCounter, if set, supplies totalCount() as the first value and
                // notDoCount() as the second.
                int totalCount = CommonExam.checkNotDoExamCount(mExamData);
                int doCount = mExamData.size();
                if(examsCounter != null){
                    doCount = examsCounter.totalCount();
                    totalCount = examsCounter.notDoCount();
                }
                String totalNum = String.format(context.getString(R.string.counterPopWindowHint), doCount, totalCount);
                counterPausePopWindow.setTotalNum(totalNum);
                // The counter is already paused at this point, so when context is not an Activity
                // or is finishing, it stays paused with no popup shown.
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                counterPausePopWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    private void initCounterPausePop() {
        // Full-screen popup. Continue dismisses it first and then notifies the host; nothing here
        // resumes the counter, which is left to OnContinueClickListener.
        counterPausePopWindow = new CounterPausePopWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, context);
        counterPausePopWindow.setOnContinueClickListenner(new CounterPausePopWindow.OnContinueClickListenner() {
            @Override
            public void OnContinueClick() {
                counterPausePopWindow.dismiss();
                if (onContinueClickListener != null) {
                    onContinueClickListener.onContinueClick();
                }
            }

        });
    }

    @TargetApi(15)
    public void clickCounter() {
        // callOnClick runs the attached listener directly, so it skips the view's clickable state.
        llCounter.callOnClick();
    }

    public int getExamTime() {
        return examCounterView.getTime();
    }

    public int[] getExamTimeFormated() {
        return examCounterView.getTimeFormated();
    }

    public void pause() {
        examCounterView.pause();
    }

    public void resume() {
        examCounterView.resume();
    }

    public void setShowRemove(boolean b) {
        llRemove.setVisibility(b ? VISIBLE : GONE);
    }

    public void setOnRemoveClickListener(OnClickListener listener) {
        llRemove.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        llClose.setOnClickListener(listener);
    }

    public void setOnBackClickListenner(OnClickListener listener) {
        llBack.setOnClickListener(listener);
    }

    public void setShowAnswerSheet(boolean b) {
        llAnswerSheet.setVisibility(b ? VISIBLE : GONE);
    }

    public void setOnAnswerSheetClickListenner(OnClickListener listener) {
        llAnswerSheet.setOnClickListener(listener);
    }

    public void setOnMoreClickListenner(OnClickListener listener) {
        llMore.setOnClickListener(listener);
    }

    public void setShowCounter(boolean b) {
        llCounter.setVisibility(b ? VISIBLE : GONE);
    }
    public void setShowCounterByNotChangePosition(boolean show) {
        // INVISIBLE keeps the counter's space, so neighbouring views hold their position, unlike
        // the GONE used by setShowCounter.
        llCounter.setVisibility(show ? VISIBLE : View.INVISIBLE);
    }
    /**
     * 设置答题卡模式
     *
     * @param isBackMode true 显示返回按钮，false 显示关闭按钮
     */
    public void setAnswerPaperMode(boolean isBackMode) {
        if (!isBackMode) {
            llClose.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.GONE);
        } else {
            llClose.setVisibility(View.GONE);
            llBack.setVisibility(View.VISIBLE);
        }
        llTitle.setVisibility(VISIBLE);
        tvTitle.setText("答题卡");
        hideArrow();
        llMore.setVisibility(View.GONE);
        llColllect.setVisibility(View.GONE);
        llAnswerSheet.setVisibility(View.GONE);
        llRemove.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Emptying the wrapper detaches llCounter if it sat there, leaving its parent null, so the
        // block below re-adds it to rlBackground aligned right with the params set just before.
        llExamModuleWrapper.removeAllViews();
        lp.addRule(ALIGN_PARENT_RIGHT, 1);
        llCounter.setLayoutParams(lp);
        // If llCounter still has another parent, it is not moved and only the new params apply.
        if (llCounter.getParent() == null) {
            rlBackground.addView(llCounter);
        }
    }

    /**
     * 关联试题列别
     */
    public void setQaRelativeExamMode() {
        // Shows close and more and hides the counter, back, collect, answer-sheet and remove
        // buttons, the reverse mix of setAnswerPaperMode.
        llClose.setVisibility(View.VISIBLE);
        llTitle.setVisibility(VISIBLE);
        tvTitle.setText("关联试题");
        hideArrow();
        llCounter.setVisibility(View.GONE);
        llMore.setVisibility(View.VISIBLE);

        llBack.setVisibility(View.GONE);
        llColllect.setVisibility(View.GONE);
        llAnswerSheet.setVisibility(View.GONE);
        llRemove.setVisibility(View.GONE);
    }

    public void setisFavorite(boolean b) {
        this.hasCollect = b;
        updateCollectIcon();
    }

    /**
     * Called per shown question; the listener captures that question and hasChangePage is cleared
     * so that its response may update the icon.
     */
    public void setCollectlistener(final ExamQuestionVo questionVo) {
        hasChangePage = false;
        llColllect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing question or statistics object means there is nothing to store the
                // result on, so only a toast is shown.
                if (questionVo == null || questionVo.getExamQuestionStatisticVo() == null) {
                    ToastAlone.shortToast(R.string.oe_st_cannot_collect);
                    return;
                }
                final ExamQuestionStatisticVo examQuestionStatisticVo = questionVo.getExamQuestionStatisticVo();
                AnalyzeUtils.event(examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE ? "答题页_点击收藏" : "解析页_点击收藏");
                // The requested state is fixed at tap time from hasCollect; two quick taps before
                // a response both send the same value.
                final boolean favorite = !hasCollect;
                DataProvider.collectQuestion(context, favorite, questionVo.getExamQuestionId(), questionVo.getMateriaId(), new DataProvider.OnRespondListener<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The model, toast and icon use the value requested when the tap happened.
                        examQuestionStatisticVo.setFavorite(favorite);
                        ToastAlone.shortToast(favorite ? "已收藏" : "已取消收藏");
                        if (!hasChangePage) {
                            setisFavorite(favorite);
                        }
                    }
                });
            }
        });
    }

    public boolean isPause() {
        return examCounterView.isPause();
    }

    public CounterType getCounterType() {
        return examCounterView.getCounterType();
    }

    /**
     * Collect is switched with setEnabled while the other buttons use setClickable; both icons are
     * then redrawn because canClick selects their variants.
     */
    public void setCanClick(boolean b) {
        this.canClick = b;
        llAnswerSheet.setClickable(b);
        llColllect.setEnabled(b);
        if (counterCanClick) {
            llCounter.setClickable(b);
        }
        llRemove.setClickable(b);
        llTitle.setClickable(b);
        updateRemoveIcon();
        updateCollectIcon();
    }

    private void updateRemoveIcon() {
        if (canClick) {
            ivRemove.setImageResource(CommonExam.isNightMode ? R.drawable.exam_remove_night : R.drawable.exam_remove);
        } else {
            ivRemove.setImageResource(CommonExam.isNightMode ? R.drawable.exam_removed_night : R.drawable.exam_removed);
        }
    }

    public void setIsRemoved(boolean b) {
        updateRemoveIcon();
    }

    /**
     * Four states per theme. For example, canClick true, hasCollect false and night mode on gives
     * collect_button_normal_night.
     */
    private void updateCollectIcon() {
        if (canClick) {
            if (hasCollect) {
                ivCollect.setImageResource(CommonExam.isNightMode ? R.drawable.collect_button_press_night : R.drawable.collect_button_press);
            } else {
                ivCollect.setImageResource(CommonExam.isNightMode ? R.drawable.collect_button_normal_night : R.drawable.collect_button_normal);
            }
        } else {
            if (hasCollect) {
                ivCollect.setImageResource(CommonExam.isNightMode ? R.drawable.collect_button_press_disable_night : R.drawable.collect_button_press_disable);
            } else {
                ivCollect.setImageResource(CommonExam.isNightMode ? R.drawable.collect_button_normal_disable_night : R.drawable.collect_button_normal_disable);
            }
        }
    }

    public void setCountDownListener(CountDownTimerView.OnCounterListener countDownListener) {
        examCounterView.setCountDownListener(countDownListener);
    }

    /**
     * 隐藏下拉箭头
     */
    public void hideArrow() {
        ivArrow.setVisibility(GONE);
    }

    /**
     * 显示下拉箭头
     */
    public void showArrow() {
        ivArrow.setVisibility(VISIBLE);
    }

    /**
     * 设置标题文字
     */
    public void setPullTitleText(String text) {
        // Resetting to LIST_CLOSED lets the next setArrowStatus(LIST_OPEN) run the open rotation.
        llTitle.setVisibility(VISIBLE);
        llAnswerSheet.setVisibility(GONE);
        tvTitle.setText(text);
        nowStatu = LIST_STATU.LIST_CLOSED;
    }

    /**
     * 给点击题干列别设置监听
     */
    public void setOnPullClickListener(OnClickListener listener) {
        llTitle.setOnClickListener(listener);
    }

    /**
     * 设置下拉箭头状态
     *
     * @param listStatu OPEN是开启，CLOSED是关闭
     */
    public void setArrowStatus(LIST_STATU listStatu) {
        // Only CLOSED to OPEN or OPEN to CLOSED animates, and fill-after keeps the arrow at its
        // rotated end. For example, CLOSED then OPEN rotates open and stores OPEN, and a second
        // OPEN does nothing.
        if (nowStatu != listStatu) {
            if (nowStatu == LIST_STATU.LIST_CLOSED && listStatu == LIST_STATU.LIST_OPEN) {
                nowStatu = listStatu;
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rotate_open);
                anim.setFillEnabled(true);
                // Without fill-after the arrow would jump back to its start pose when the
                // animation ends.
                anim.setFillAfter(true);
                ivArrow.startAnimation(anim);
            }
            if (nowStatu == LIST_STATU.LIST_OPEN && listStatu == LIST_STATU.LIST_CLOSED) {
                nowStatu = listStatu;
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rotate_closed);
                anim.setFillEnabled(true);
                anim.setFillAfter(true);
                ivArrow.startAnimation(anim);
            }
        }
    }

    public boolean isCounterPopWindowShowing() {
        // False before initCounter has created the popup.
        return counterPausePopWindow != null && counterPausePopWindow.isShowing();
    }

    public void dismissCounterPopWindowShowing() {
        if (counterPausePopWindow != null) {
            counterPausePopWindow.dismiss();
        }
    }

    public boolean isHasChangePage() {
        return hasChangePage;
    }

    public void setHasChangePage(boolean hasChangePage) {
        this.hasChangePage = hasChangePage;
    }

    /**
     * Lets the host supply counts from another source than the list passed to setExamData.
     */
    public interface ExamsCounter{
        int totalCount();
        int notDoCount();
    }
}
