/*
 * Animates heart images that rise from the bottom centre of this layout and fade out. addLike adds
 * one ImageView, drives its position with a ValueAnimator along a cubic Bezier from the bottom
 * middle to a random point on the top edge, and removes the view when the animation ends.
 * autoAddLike posts a runnable that adds a heart and reposts itself after a random delay, and
 * stopAddLike takes it off the queue.
 */
package com.draremex.academy.view.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import com.draremex.academy.R;

/**
 * Floating likes: each addLike sends one heart from the bottom centre up along a random Bezier
 * curve (LikeBezierEvaluator), fading out on the way; autoAddLike keeps adding them until
 * stopAddLike.
 */
public class LikeView extends RelativeLayout {

    private static final long DURATION = 3000;

    private final Random random = new Random();

    private final Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            addLike();
            // The delay is 400 to 1199 ms, since nextInt(800) yields 0 to 799.
            postDelayed(this, 400 + random.nextInt(800));
        }
    };

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addLike() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and random.nextInt(0) would throw, so no heart is added
        // until the view has been measured.
        if (width <= 0 || height <= 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.emoji_like);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        Point start = new Point(width / 2, height);
        Point end = new Point(random.nextInt(width), 0);
        // One control point three quarters down and one a quarter down, both at random x; e.g.
        // height 800 gives y 600 and 200.
        Point control1 = new Point(random.nextInt(width), height * 3 / 4);
        Point control2 = new Point(random.nextInt(width), height / 4);
        ValueAnimator animator = ValueAnimator.ofObject(new LikeBezierEvaluator(control1, control2), start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                // Centres the heart horizontally on the curve point and rests its bottom edge on
                // it.
                heart.setX(point.x - heart.getWidth() / 2f);
                heart.setY(point.y - heart.getHeight());
                // Alpha is 1 minus the animation fraction, e.g. 0.5 at fraction 0.5 and 0 at the
                // end.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    public void autoAddLike() {
        // Clearing a pending run first keeps a second call from starting a second chain.
        removeCallbacks(autoRunnable);
        post(autoRunnable);
    }

    public void stopAddLike() {
        removeCallbacks(autoRunnable);
    }
}
