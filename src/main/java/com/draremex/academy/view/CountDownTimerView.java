package com.draremex.academy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Desc: 倒计时控件
 */

public class CountDownTimerView extends AppCompatTextView {

    private long mCountDownInterval;
    private CountDownTimer mCountDownTimer;
    private OnCounterListener mOnCounterListener;
    private boolean mPaused;
    private long mPausedRemaining;
    private Runnable mFinishCallback;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets up a new countdown without starting it; call start() afterwards. Any earlier timer and
     * its pending final-second callback are cancelled first so two timers never tick into the same
     * view. The full duration is stored as the remaining time so a pause before the first tick
     * resumes from the start.
     */
    public void initTimer(long millisInFuture, long countDownInterval) {
        mCountDownInterval = countDownInterval;
        mPausedRemaining = millisInFuture;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        removeCallbacks(mFinishCallback);
        mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                handleOnTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                handleOnFinish();
            }
        };
        setText(getFormattedStr(millisInFuture));
    }

    @SuppressLint("DefaultLocale")
    private String getFormattedStr(long millisTime) {

        // Minutes are not wrapped at 60. For example, 125000 ms gives 2 and 5, shown as "02:05",
        // and 3600000 ms shows "60:00".
        long minute = millisTime / (60 * 1000);
        long second = millisTime / 1000 % 60;

        CharSequence string = String.format("%02d:%02d", minute, second);
        return string.toString();
    }

    private void handleOnTick(long millisUntilFinished) {
        // The text and the stored remaining time only update while a listener is set. After
        // cancel() clears the listener, ticks change nothing.
        if (mOnCounterListener != null) {
            setText(getFormattedStr(millisUntilFinished));
            mPausedRemaining = millisUntilFinished;

            // Integer division gives 1 while the remaining time is between one and two intervals.
            // With an interval of 1000, a remaining 1500 gives 1. The listener is told of the end
            // from this delayed post, not from onFinish.
            if (millisUntilFinished / mCountDownInterval == 1) {//处理最后一秒延迟
                postDelayed(mFinishCallback = new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read again when the post runs, so a cancel() in between
                        // suppresses the final "00:00" and the callback.
                        if (mOnCounterListener != null) {
                            setText(getFormattedStr(0));
                            mOnCounterListener.onFinish();
                        }
                    }
                }, mCountDownInterval);
            }
        }
    }

    /**
     * Only disables the view. The listener's onFinish is sent from the post in handleOnTick.
     */
    private void handleOnFinish() {
        setEnabled(false);
    }


    /**
     * Does nothing until initTimer has created a timer.
     */
    public void start() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    /**
     * Toggles between pausing and resuming. Pausing cancels the timer, drops it and takes back a
     * pending final-second callback. Resuming builds a new timer from the remaining time recorded
     * at the last tick.
     */
    public void pauseOrRestart() {
        if (!mPaused) {
            mPaused = true;

            mCountDownTimer.cancel();
            mCountDownTimer = null;
            removeCallbacks(mFinishCallback);
        } else {
            //已暂停,开始
            if (mCountDownTimer != null) {
                //重新开启倒计时
                mPaused = false;
                mCountDownTimer.start();
            } else {
                mPaused = false;
                mCountDownTimer = new CountDownTimer(mPausedRemaining, mCountDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        handleOnTick(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        handleOnFinish();
                    }
                };
                mCountDownTimer.start();
            }

        }
    }

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Clearing the listener also stops tick updates and any pending final-second callback.
            mOnCounterListener = null;
        }
    }


    public interface OnCounterListener {
        void onFinish();
    }

    public void setOnCounterListener(OnCounterListener onCounterListener) {
        mOnCounterListener = onCounterListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer calls into a view that has left the window.
        cancel();
    }
}
