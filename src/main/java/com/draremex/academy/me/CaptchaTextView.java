/*
 * A centred text view that turns into a 60-second countdown after a code is requested. start
 * cancels any running timer, disables the view and, every second, shows the remaining whole
 * seconds through the get_code_1 string. When the time is up, it restores the get_code text,
 * re-enables the view and notifies the optional TimerListener. stop cancels the timer and
 * re-enables the view but leaves the current text in place.
 */
package com.draremex.academy.me;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.draremex.academy.R;

/**
 * 获取验证码控件
 */
public class CaptchaTextView extends AppCompatTextView {

    private CountDownTimer mTimer;
    /**
     * Countdown length in milliseconds; 60 * 1000 gives 60000, counted in ticks of 1000 ms.
     */
    private long MAX_COUNT = 60 * 1000;

    public CaptchaTextView(Context context) {
        super(context);
        init();
    }

    public CaptchaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptchaTextView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        render();
    }

    /**
     * 开始计时
     */
    public void start() {
        start(null);
    }

    /**
     * 开始计时
     * @param listener 计时监听
     */
    public void start(final TimerListener listener) {
        // A running timer is cancelled first, so only one countdown ever updates the text.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setEnabled(false);
        mTimer = new CountDownTimer(MAX_COUNT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished 毫秒
                String template = getResources().getString(R.string.get_code_1, millisUntilFinished / 1000);
                setText(template);
            }

            @Override
            public void onFinish() {
                render();
                setEnabled(true);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * 结束计时
     */
    public void stop() {
        // The text is not restored here; a caller that wants the default label must set it itself.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setEnabled(true);
    }

    private void render() {
        setText(R.string.get_code);
    }

    /**
     * Callback run once a countdown ends on its own, and not when stop cancels it.
     */
    public interface TimerListener {
        void onFinish();
    }
}
