/*
 * Shows a live exam question as an answer card. setQuestion resets the card, starts the countdown
 * button from the server start time and builds one option row per choice; the rows' select
 * callbacks enable the button once the question type's rule is met. A tap on the enabled button,
 * or the countdown running out, goes through answer(), which reports the choice to
 * OnAnswerClickListener, marks each row and restarts the countdown. When that second countdown
 * ends, showStatics fills each row with its percentage from the list passed to setStatics. In
 * landscape the card can slide sideways through setCloseCard, and release drops listeners and
 * timers.
 */
package com.draremex.academy.view.AnswerCard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveExamStatics;
import com.draremex.academy.databean.LiveQuestion;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.ReboundScrollView;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class AnswerCardView extends RelativeLayout {
    public static final int CARD_WIDTH = 130;
    public static final int CARD_STATICS_WIDTH = 350;

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_item_wrapper)
    LinearLayout llItemWrapper;
    @BindView(R.id.count_button)
    CircleCountDownButton countButton;
    @BindView(R.id.tv_add_wrong)
    TextView tvAddWrong;
    @BindView(R.id.collect)
    AnswerCardCollectView collect;
    @BindView(R.id.imv_open)
    ImageView imvOpen;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.sv)
    ReboundScrollView sv;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    /**
     * Set at the end of answer() and cleared by initStatus; the countdown's time-up handler reads
     * it to choose between auto-submitting and showing statistics.
     */
    private boolean answered;

    /**
     * True while setCloseCard has shifted the card; showOpenButton reads it to restore the shift
     * when the open button reappears.
     */
    private boolean mIsTranX;

    /**
     * One row per question option, in the same order as question.getExamQuestionOptions();
     * unSelectOther relies on that index match. Null until setQuestion runs.
     */
    private List<AnswerCardItemView> itemViewList;
    private LiveQuestion question;
    /**
     * Per-option statistics supplied by setStatics and cleared by initStatus; OnOffsetUp notifies
     * onTimeUpListener only while this is null or empty.
     */
    List<LiveExamStatics> statics;

    /**
     * Derived from the question's type id in setQuestion; decides how selecting or unselecting a
     * row changes the countdown button's status.
     */
    CommonExam.ExamQuestionType type;
    OnAnswerClickListener onAnswerClickListener;
    OnTimeUpListener onTimeUpListener;

    public AnswerCardView(Context context) {
        super(context);
        init();
    }

    public AnswerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_live_answer_card, this, true);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        countButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The button only submits once a selection rule has put it in SELECTED; taps in
                // any other status are ignored.
                if (countButton.getStatus() == CircleCountDownButton.Status.SELECTED) {
                    answer(false);
                }
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Hides the whole card; the close icon is only made visible by answer() and is
                // hidden again by initStatus.
                setVisibility(GONE);
            }
        });

        countButton.setOnCountDonwListener(new CircleCountDownButton.OnCountDonwListener() {
            @Override
            public void OnTimeUp() {
                // Posted to run later on the UI thread, then branches on answered: the first
                // expiry auto-submits with isTimeUp true, and the expiry of the countdown that
                // answer() restarts shows the statistics.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!answered) {
                            //获取超时但未回调的情况下，自动提交答案
                            answer(true);
                        } else {
                            showStatics(statics);
                        }
                    }
                });
            }

            @Override
            public void OnOffsetUp() {
                if (onTimeUpListener != null && ListUtils.isEmpty(statics)) {
                    onTimeUpListener.onTimeUp();
                }
            }
        });

        imvOpen.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // imvOpen's selected flag mirrors whether the card is shifted, so each tap flips
                // the state.
                setCloseCard(!imvOpen.isSelected());
            }
        });

        collect.setOnCollectListener(new AnswerCardCollectView.OnCollectListener() {
            @Override
            public void onCollect(final boolean isCollect) {
                setCollect(isCollect);
            }
        });
    }

    private void setCollect(final boolean isCollect) {
        // Sends the collect or uncollect request for the current question id, so setQuestion must
        // have run; the collect view is only updated in onSuccess.
        DataProvider.collectQuestion(getContext(), isCollect, question.getExamQuestionId(), 0, new DataProvider.OnRespondListener<Object>() {
            @Override
            protected void onSuccess(Object o) {
                super.onSuccess(o);
                collect.collect(isCollect);
            }
        });
    }

    /**
     * Reports the choice, then switches the card to its result state. isAnswerRight is exact
     * string equality between the concatenated selected option names and the answer: with answer
     * "AC", selecting rows A and C gives "AC" and is right, while selecting only A gives "A" and
     * is wrong.
     */
    private void answer(boolean isTimeUp) {
        if (onAnswerClickListener != null) {
            onAnswerClickListener.onAnwser(getUserChoosedItem(), getUserChoosedItem().equals(question.getExamQuestionAnswer()));
        }
        ivClose.setVisibility(VISIBLE);
        // Moves the card back to translation 0 so the result is in view; in portrait this call
        // does nothing.
        setCloseCard(false);

        if (itemViewList != null) {
            for (int i = 0; i < itemViewList.size(); i++) {
                // Each row is told whether the answer string contains its option name, independent
                // of whether the user picked it.
                itemViewList.get(i).answer(question.getExamQuestionAnswer().contains(itemViewList.get(i).getExamQuestionOptionsEntity().getOptionName()));
            }
        }
        countButton.setStatus(CircleCountDownButton.Status.COUNTING);
        // Restarts the countdown for the statistics wait, e.g. a count time of 3 plus a client
        // wait of 10 gives 13; when it ends, OnTimeUp finds answered true and calls showStatics.
        countButton.setTime(countButton.getCountTime() + question.getStatisticClientWait(), 0);
        // The result title is only set for a manual submit; on time-up, or when the selection is
        // empty, neither branch runs and the title keeps its previous text.
        if (!isTimeUp) {
            tvTitle.setVisibility(VISIBLE);
            if (question.getExamQuestionAnswer().equals(getUserChoosedItem())) {
                //答案正确
                tvTitle.setText("棒棒哒，回答正确！");
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right_answer_card, 0, 0, 0);
                tvAddWrong.setVisibility(INVISIBLE);
            } else if (!TextUtils.isEmpty(getUserChoosedItem())) {
                tvTitle.setText("失误啦，再接再厉！");
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong_answer_card, 0, 0, 0);
                tvAddWrong.setVisibility(VISIBLE);
            }
        }
        // Set last so a time-up handled after this point shows statistics instead of submitting
        // again.
        answered = true;
    }

    /**
     * Builds one row per option with a 20dp bottom margin and a listener that maps selection
     * changes onto the countdown button's SELECTED or NORMAL status by question type. Rows already
     * in llItemWrapper are removed by initStatus, not here.
     */
    private void initChoices() {
        itemViewList = new ArrayList<>();
        if (question != null && question.getExamQuestionOptions() != null) {

            for (int i = 0; i < question.getExamQuestionOptions().size(); i++) {
                final AnswerCardItemView view = new AnswerCardItemView(getContext(), CommonExam.ExamQuestionType.valueOf(question.getExamQuestionTypeId()));
                view.setExamQuestionOptionsEntity(question.getExamQuestionOptions().get(i));
                itemViewList.add(view);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DimentionUtils.convertDpToPx(20));
                llItemWrapper.addView(view, params);
                view.setOnSelectListener(new AnswerCardItemView.OnSelectListener() {
                    @Override
                    public void onSelect(LiveQuestion.ExamQuestionOptionsEntity option) {
                        // Single-answer types enable submit on any pick and clear the other rows;
                        // uncertain choice enables on any pick; multiple choice needs a selection
                        // string of at least two characters, which with one-letter option names
                        // means two picks.
                        switch (type) {
                            case A1:
                            case A2:
                            case SINGLE_CHOICE:
                                countButton.setStatus(CircleCountDownButton.Status.SELECTED);
                                unSelectOther(option);
                                break;
                            case UNCERTAIN_CHOICE://不定项择题
                                countButton.setStatus(CircleCountDownButton.Status.SELECTED);

                                break;
                            case MULTI_CHOICE:
                                if (getUserChoosedItem().length() >= 2) {
                                    countButton.setStatus(CircleCountDownButton.Status.SELECTED);
                                }
                                break;
                            default:
                                break;

                        }
                    }

                    @Override
                    public void onUnSelect(LiveQuestion.ExamQuestionOptionsEntity option) {
                        // Only the two multi-pick types can fall back to NORMAL here; for the
                        // single-answer types an unselect leaves the status unchanged.
                        switch (type) {
                            case UNCERTAIN_CHOICE://不定项择题
                                if (StringUtils.isEmpty(getUserChoosedItem())) {
                                    countButton.setStatus(CircleCountDownButton.Status.NORMAL);
                                }
                                break;
                            case MULTI_CHOICE:
                                if (getUserChoosedItem().length() < 2) {
                                    countButton.setStatus(CircleCountDownButton.Status.NORMAL);
                                }
                                break;
                            default:
                                break;

                        }
                    }
                });
            }
        }
    }

    /**
     * Deselects every row whose option name differs from the picked one, pairing rows with
     * question options by index.
     */
    private void unSelectOther(LiveQuestion.ExamQuestionOptionsEntity option) {
        if (itemViewList == null || option == null) {
            return;
        }
        for (int i = 0; i < itemViewList.size(); i++) {
            if (!option.getOptionName().equals(question.getExamQuestionOptions().get(i).getOptionName())) {
                itemViewList.get(i).setSelected(false);
            }
        }
    }


    public LiveQuestion getQuestion() {
        return question;
    }

    /**
     * Resets the card before reading the new question; the timeout string must parse as an integer
     * or Integer.parseInt throws NumberFormatException.
     */
    public void setQuestion(LiveQuestion liveQuestion) {
        initStatus();
        question = liveQuestion;
        type = CommonExam.ExamQuestionType.valueOf(question.getExamQuestionTypeId());
        tvLabel.setText(CommonExam.parseTypeIdToStr(question.getExamQuestionTypeId()));
        //服务器开始时间 - (客户端现在时间 + 当前账号服务器时间与客户端的时间差)
        int fromStart = (int) (question.getQuestionStartTime() - (System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset())) / 1000;
        // The second argument is the absolute gap between the client wait and the service time,
        // e.g. 10 and 4 give 6.
        countButton.setTime(fromStart + Integer.parseInt(question.getTimeout()), Math.abs(question.getStatisticClientWait() - question.getStatisticServiceTime()));
        initChoices();
    }

    /**
     * Returns every view and flag to the unanswered state: rows removed, card unshifted, close,
     * add-wrong and collect controls hidden, countdown visible in NORMAL, scrolling enabled,
     * shadow hidden.
     */
    private void initStatus() {
        itemViewList = new ArrayList<>();
        llItemWrapper.removeAllViews();
        answered = false;
        statics = null;
        tvTitle.setText("答题卡");
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTranslationX(0);
        mIsTranX = false;
        imvOpen.setSelected(false);
        ivClose.setVisibility(INVISIBLE);
        tvAddWrong.setVisibility(GONE);
        collect.setVisibility(GONE);
        countButton.setVisibility(VISIBLE);
        countButton.setStatus(CircleCountDownButton.Status.NORMAL);
        collect.reset();
        sv.setCanScroll(true);
        showShadow(false);
    }

    /**
     * Swaps the countdown button for the collect control, then gives each row the percentage of
     * every statistics entry whose answer equals its option name; percent strings must parse as
     * integers. If the rows or the list are null, only an error is logged.
     */
    public void showStatics(List<LiveExamStatics> list) {
        collect.setVisibility(VISIBLE);
        countButton.setVisibility(GONE);
        if (itemViewList != null && list != null) {
            for (int i = 0; i < itemViewList.size(); i++) {
                AnswerCardItemView view = itemViewList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (view.getExamQuestionOptionsEntity().getOptionName().equals(list.get(j).getAnswer())) {
                        itemViewList.get(i).showStatics(Integer.parseInt(list.get(j).getPercent()));
                    }

                }
            }
        } else {
            Ln.e("showStatics fail!");
        }

    }

    public void setOnAnswerClickListener(OnAnswerClickListener listener) {
        onAnswerClickListener = listener;
    }

    public void setOnTimeUpListener(OnTimeUpListener listener) {
        onTimeUpListener = listener;
    }

    public void setStatics(List<LiveExamStatics> examStaticses) {
        statics = examStaticses;
    }

    /**
     * Concatenates the option names of selected rows in row order and returns an empty string when
     * none is selected; itemViewList is null until setQuestion runs, so call that first.
     */
    public String getUserChoosedItem() {
        StringBuilder builder = new StringBuilder();
        for (AnswerCardItemView view : itemViewList) {
            if (view.isSelected()) {
                builder.append(view.getExamQuestionOptionsEntity().getOptionName());
            }
        }
        return builder.toString();
    }

    /**
     * 设置答题卡侧边栏的状态
     *
     * @param isOpen 设置打开或关闭
     */
    public void setCloseCard(boolean isOpen) {
        // Shifting applies only in landscape; in portrait neither imvOpen nor mIsTranX changes.
        if (ScreenUtils.isScreenPortrait(getContext())) {
            return;
        }
        ObjectAnimator animator;
        Ln.e("setCloseCard getTranslationX = " + getTranslationX());
        if (isOpen) {
            imvOpen.setSelected(true);
            Ln.e("setCloseCard getWidth = " + rlCard.getWidth());
            // Animates the whole view's translationX to rlCard's current width, shifting it right
            // by exactly the card's width.
            animator = ObjectAnimator.ofFloat(this, "translationX", rlCard.getWidth());
            mIsTranX = true;
        } else {
            imvOpen.setSelected(false);
            animator = ObjectAnimator.ofFloat(this, "translationX", 0);
            mIsTranX = false;
        }
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 显示隐藏标签页
     */
    public void showOpenButton(boolean show) {
        Ln.e("showOpenButton show = " + show);
        if (show) {
            imvOpen.setVisibility(VISIBLE);
            // Re-applies a shift that was in effect; posted so it runs after the work already
            // queued on the UI thread, and rlCard's width is read then.
            if (mIsTranX) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setCloseCard(true);

                    }
                });
            }
        } else {
            imvOpen.setVisibility(GONE);
            // Snaps back without animation but leaves mIsTranX set, so showing the button again
            // restores the shift.
            if (getTranslationX() > 0) {
                setTranslationX(0);
            }
        }
    }

    public void showShadow(boolean show) {
        rlLeft.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTitle(boolean show) {
        tvTitle.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Drops both listeners and releases every row and the countdown button; the countButton null
     * check covers a card whose bindings were cleared by unbind.
     */
    public void release() {
        setOnAnswerClickListener(null);
        setOnTimeUpListener(null);
        if (itemViewList != null) {
            for (int i = 0; i < itemViewList.size(); i++) {
                itemViewList.get(i).release();
            }
        }
        if (countButton != null) {
            countButton.release();
        }
    }

    public interface OnAnswerClickListener {
        /**
         * Receives the concatenated selected option names and whether that string exactly equals
         * the question's answer.
         */
        void onAnwser(String answer, boolean isAnswerRight);

    }

    public interface OnTimeUpListener {
        /**
         * Called from the countdown's offset callback, and only while no statistics have been set.
         */
        void onTimeUp();
    }
}
