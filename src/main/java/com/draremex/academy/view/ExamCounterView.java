/*
 * Shows exam time as either a count-up Chronometer or a count-down CountDownTimerView, with only
 * the active one's container visible. initCounter picks the mode and starts it; pause and resume
 * share the isPause flag and, for count-up, the elapsed milliseconds in recordTime, so paused time
 * is left out. getTime and getTimeFormated parse the minutes-and-seconds text the active timer
 * shows rather than keeping their own clock. The child views come from the exam_counter layout,
 * bound by ButterKnife in init before any other method uses them.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.NightMode;
import com.draremex.academy.utils.StringUtils;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

public class ExamCounterView extends FrameLayout implements NightMode {

    /**
     * 正计时器背景
     */
    @BindView(R.id.iv_up_counter)
    ImageView ivUpCounter;

    /**
     * 正计时
     */
    @BindView(R.id.timer)
    Chronometer counter;

    /**
     * 正计时器容器
     */
    @BindView(R.id.fl_up_counter)
    FrameLayout flUpCounter;

    /**
     * 倒数计时器背景
     */
    @BindView(R.id.iv_down_counter)
    ImageView ivDownCounter;

    /**
     * 倒计时计时器
     */
    @BindView(R.id.count_down_timer)
    CountDownTimerView countDownTimer;

    /**
     * 倒数器容器
     */
    @BindView(R.id.fl_down_counter)
    FrameLayout flDownCounter;

    /**
     * Null until initCounter runs; while null, getTime returns 0, getTimeFormated returns {0, 0},
     * and pause and resume only flip isPause.
     */
    private ExamTitleBar.CounterType counterType;

    private boolean isPause = false;
    /**
     * Elapsed count-up time in milliseconds, saved at pause and used at resume to rebuild the
     * chronometer base.
     */
    private long recordTime;

    private View root;
    private Context mContext;

    public ExamCounterView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ExamCounterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ExamCounterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExamCounterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflates with attachToRoot true so the layout's views become children of this
        // FrameLayout before ButterKnife looks them up by id.
        root = LayoutInflater.from(mContext).inflate(R.layout.exam_counter, this, true);
        ButterKnife.bind(this, root);
        // The first text colour follows the global CommonExam.isNightMode flag; enableNightMode
        // repaints on later changes.
        counter.setTextColor(getResources().getColor(CommonExam.isNightMode ? R.color.text_title_color_night : R.color.text_title_color));
        countDownTimer.setTextColor(getResources().getColor(CommonExam.isNightMode ? R.color.text_title_color_night : R.color.text_title_color));
    }

    public void initCounter(ExamTitleBar.CounterType counterType) {
        initCounter(counterType, 0);
    }

    public void initCounter(ExamTitleBar.CounterType counterType, @Nullable long recordSecond) {
        this.counterType = counterType;
        switch (counterType) {
            case UP:
                flUpCounter.setVisibility(VISIBLE);
                flDownCounter.setVisibility(GONE);
                // Setting the base recordSecond seconds in the past makes the chronometer continue
                // from the saved time; 90 seconds shows 01:30.
                counter.setBase(SystemClock.elapsedRealtime() - (recordSecond * 1000));
                // Reads the just-set display back and keeps it in milliseconds.
                recordTime = getTime() * 1000;
                counter.start();
                isPause = false;
                break;
            case DOWN:
                flDownCounter.setVisibility(VISIBLE);
                flUpCounter.setVisibility(GONE);
                // Starts the count-down from recordSecond converted to milliseconds; unlike the
                // count-up branch, this leaves isPause as it was.
                countDownTimer.initTimer(recordSecond * 1000, 1000);
                countDownTimer.start();
                break;
            case NOCOUNTER:
                flDownCounter.setVisibility(GONE);
                flUpCounter.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public int getTime() {
        String time = null;
        int timeCount = 0;
        if (counterType == ExamTitleBar.CounterType.UP) {
            time = counter.getText().toString().trim();
        } else if (counterType == ExamTitleBar.CounterType.DOWN) {
            time = countDownTimer.getText().toString().trim();
        }
        // Expects minutes:seconds text, so "12:34" gives 34 + 12 * 60 = 754; a part that fails to
        // parse is logged and counts as 0.
        if (!StringUtils.isBlank(time)) {
            int seconds = 0;
            int minutes = 0;
            String[] times = time.split(":");
            try {
                seconds = Integer.parseInt(times[1]);
            } catch (NumberFormatException e) {
                ExceptionLogger.log(e);
            }
            try {
                minutes = Integer.parseInt(times[0]);
            } catch (NumberFormatException e) {
                ExceptionLogger.log(e);
            }
            timeCount = seconds + minutes * 60;
        }
        return timeCount;
    }

    public int[] getTimeFormated() {
        int[] times = new int[2];
        try {
            if (counterType == ExamTitleBar.CounterType.UP) {
                // For count-up the displayed minutes and seconds are returned as they are.
                times[0] = Integer.valueOf(counter.getText().toString().split(":")[0]);
                times[1] = Integer.valueOf(counter.getText().toString().split(":")[1]);
            } else if (counterType == ExamTitleBar.CounterType.DOWN && CommonExam.mCurPaperVo != null) {
                // For count-down the time left becomes time used: 10:30 left is 630 seconds (the
                // local minutes holds seconds), and with getAdviseAnswerTime() of 3600 that gives
                // 2970, returned as {49, 30}.
                String[] ts = countDownTimer.getText().toString().split(":");
                int seconds = Integer.valueOf(ts[1]);
                int minutes = Integer.valueOf(ts[0]) * 60 + seconds;
                minutes = CommonExam.mCurPaperVo.getAdviseAnswerTime() - minutes;
                times[0] = minutes / 60;
                times[1] = minutes % 60;
            }
        } catch (NumberFormatException e) {
            // On a parse failure the array is returned as {0, 0} or only partly filled.
            ExceptionLogger.log(e);
        }
        return times;
    }

    public void pause() {
        // The isPause guard makes pause and resume alternate, so the count-down's pauseOrRestart
        // is called once per transition.
        if (!isPause) {
            if (counterType == ExamTitleBar.CounterType.UP) {
                counter.stop();
                // Stores elapsed milliseconds: a base of 100000 paused at 160000 stores 60000.
                recordTime = SystemClock.elapsedRealtime() - counter.getBase();
            } else if (counterType == ExamTitleBar.CounterType.DOWN) {
                countDownTimer.pauseOrRestart();
            }
            isPause = true;
        }
    }

    public void resume() {
        if (isPause) {
            if (counterType == ExamTitleBar.CounterType.UP) {
                // Moves the base past the paused span: resuming at 200000 with 60000 stored sets
                // the base to 140000, so the display continues from 01:00.
                counter.setBase(SystemClock.elapsedRealtime() - recordTime);
                counter.start();
            } else if (counterType == ExamTitleBar.CounterType.DOWN) {
                countDownTimer.pauseOrRestart();
            }
            isPause = false;
        }
    }

    public ExamTitleBar.CounterType getCounterType() {
        return counterType;
    }

    @Override
    public void enableNightMode(boolean isNightMode) {
        ivUpCounter.setImageResource(isNightMode ? R.drawable.counter_background_night : R.drawable.counter_background);
        ivDownCounter.setImageResource(isNightMode ? R.drawable.counter_background_night : R.drawable.counter_background);
        counter.setTextColor(getResources().getColor(isNightMode ? R.color.text_title_color_night : R.color.text_title_color));
        countDownTimer.setTextColor(getResources().getColor(isNightMode ? R.color.text_title_color_night : R.color.text_title_color));
    }

    public void setCountDownListener(CountDownTimerView.OnCounterListener onCounterListener) {
        countDownTimer.setOnCounterListener(onCounterListener);
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Sets the flag without touching either timer, which decides whether the next pause or resume
     * call acts.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }
}
