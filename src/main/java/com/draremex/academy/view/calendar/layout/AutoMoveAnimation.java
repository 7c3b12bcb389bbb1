package com.draremex.academy.view.calendar.layout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view down by the given distance (up when negative), e.g. the content below the month
 * grid when the next month has a row more or less.
 */
public class AutoMoveAnimation extends Animation {

    private final View mView;
    private final float mDistance;
    private float mDone;

    public AutoMoveAnimation(View view, float distance) {
        mView = view;
        mDistance = distance;
        setDuration(200);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float target = mDistance * interpolatedTime;
        mView.setY(mView.getY() + target - mDone);
        mDone = target;
    }

    @Override
    public void reset() {
        super.reset();
        mDone = 0;
    }
}
