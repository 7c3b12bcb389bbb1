/*
 * Spinner image that rotates only while it is shown. setVisible changes visibility and rotation
 * together and records the state in mIsVisible. That stored state lets the rotation restart when
 * the view is attached to a window again, and stops repeated show calls from restarting it.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.draremex.academy.R;

public class LoadingProgressView extends AppCompatImageView {

    private boolean mIsVisible;

    /**
     * Kept so startAnim can load the rotation animation.
     */
    private Context mContext;

    public LoadingProgressView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // The view starts hidden, with mIsVisible false.
        setVisible(false);
    }

    public void setVisible(boolean isVisible) {
        if (isVisible) {
            setVisibility(VISIBLE);
            // Only a change from hidden to shown restarts the rotation; a second setVisible(true)
            // leaves the running rotation alone.
            if (!mIsVisible) {
                startAnim();
            }
        } else {
            setVisibility(GONE);
            clearAnimation();
        }
        mIsVisible = isVisible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the stored state again on attach, so a view that was shown while detached starts
        // spinning once it is attached.
        if (mIsVisible) {
            startAnim();
        } else {
            clearAnimation();
        }
    }

    protected void startAnim() {
        // Clears any earlier rotation so two never stack.
        this.clearAnimation();
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotating_image);
        LinearInterpolator lin = new LinearInterpolator();
        // Linear interpolation keeps the spin speed constant through each turn instead of easing
        // at the ends.
        rotate.setInterpolator(lin);
        this.startAnimation(rotate);
    }
}
