/*
 * start animates a float from 0 to the stored number over the stored duration and writes each
 * frame into the text. withNumber sets the target and whether it shows as a whole number or with
 * one decimal, so it must be called before start. Without it the target stays 0.
 */
package com.draremex.academy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to the given number when started.
 */
public class RiseNumberTextView extends TextView implements RiseNumberInterface {

    /**
     * Told when the count has reached its number.
     */
    public interface EndListener {
        void onEndFinish();
    }

    private float number;
    private boolean isInt = true;
    private long duration = 1000;
    private EndListener endListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        // Each call creates a new animator, so calling start while one is running lets both write
        // to the text.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Whole numbers are truncated and floats keep one decimal: 12.78 shows as 12 or
                // 12.8. String.format uses the default locale, so the decimal separator can
                // differ.
                setText(isInt ? String.valueOf((int) value) : String.format("%.1f", value));
                // The fraction reaches 1 on the last frame, so the end listener fires as the final
                // value is shown.
                if (animation.getAnimatedFraction() >= 1 && endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        isInt = true;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        isInt = false;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        this.endListener = callback;
    }
}
