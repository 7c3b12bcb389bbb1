package com.draremex.academy.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A first-use guide: a dimmed layer over the activity with the target view cut out (or covered by
 * the over-target view) and the components placed next to it. Built by GuideBuilder.
 */
public class Guide {

    private final GuideBuilder mConfig;
    private MaskView mMaskView;
    private boolean mShouldCheckLocInWindow;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /**
     * True measures the target in window coordinates (activities with a translucent status bar),
     * false relative to the content view.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mMaskView != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mMaskView = new MaskView(activity, targetRect(decor));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.components) {
            View view = component.getView(inflater);
            if (view != null) {
                mMaskView.addView(view, componentParams(component, view, mMaskView.mTarget));
            }
        }
        // A view already on screen (e.g. a second button to point at) stays where it is.
        if (mConfig.overTargetView != null && mConfig.overTargetView.getParent() == null) {
            Rect t = mMaskView.mTarget;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(t.width(), t.height());
            lp.leftMargin = t.left;
            lp.topMargin = t.top;
            mMaskView.addView(mConfig.overTargetView, lp);
        }
        decor.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.onVisibilityChangedListener != null) {
            mConfig.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        final MaskView mask = mMaskView;
        if (mask == null || mask.getParent() == null) {
            return;
        }
        mMaskView = null;
        final ViewGroup parent = (ViewGroup) mask.getParent();
        if (mConfig.exitAnimationId != -1) {
            Animation animation = AnimationUtils.loadAnimation(mask.getContext(), mConfig.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    removeMask(parent, mask);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            mask.startAnimation(animation);
        } else {
            removeMask(parent, mask);
        }
    }

    private void removeMask(ViewGroup parent, MaskView mask) {
        parent.removeView(mask);
        if (mConfig.onVisibilityChangedListener != null) {
            mConfig.onVisibilityChangedListener.onDismiss();
        }
    }

    private Rect targetRect(ViewGroup decor) {
        Rect rect = new Rect();
        View target = mConfig.targetView;
        if (target == null) {
            return rect;
        }
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        if (!mShouldCheckLocInWindow) {
            int[] decorLoc = new int[2];
            decor.getLocationInWindow(decorLoc);
            loc[0] -= decorLoc[0];
            loc[1] -= decorLoc[1];
        }
        int padding = mConfig.highTargetPadding;
        rect.set(loc[0] - padding, loc[1] - padding, loc[0] + target.getWidth() + padding,
                loc[1] + target.getHeight() + padding);
        return rect;
    }

    private static FrameLayout.LayoutParams componentParams(Component component, View view, Rect target) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int left;
        int top;
        switch (component.getAnchor()) {
            case Component.ANCHOR_LEFT:
                left = target.left - width;
                top = fit(component.getFitPosition(), target.top, target.bottom, height);
                break;
            case Component.ANCHOR_TOP:
                left = fit(component.getFitPosition(), target.left, target.right, width);
                top = target.top - height;
                break;
            case Component.ANCHOR_RIGHT:
                left = target.right;
                top = fit(component.getFitPosition(), target.top, target.bottom, height);
                break;
            case Component.ANCHOR_OVER:
                left = fit(component.getFitPosition(), target.left, target.right, width);
                top = fit(Component.FIT_CENTER, target.top, target.bottom, height);
                break;
            case Component.ANCHOR_BOTTOM:
            default:
                left = fit(component.getFitPosition(), target.left, target.right, width);
                top = target.bottom;
                break;
        }
        lp.leftMargin = Math.max(0, left + component.getXOffset());
        lp.topMargin = Math.max(0, top + component.getYOffset());
        return lp;
    }

    private static int fit(int fitPosition, int start, int end, int size) {
        if (fitPosition == Component.FIT_CENTER) {
            return (start + end - size) / 2;
        }
        if (fitPosition == Component.FIT_END) {
            return end - size;
        }
        return start;
    }

    /**
     * The dimmed layer. It swallows touches; a tap closes the guide when outside taps are allowed.
     */
    private class MaskView extends FrameLayout {

        final Rect mTarget;
        private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mTargetF = new RectF();

        MaskView(Context context, Rect target) {
            super(context);
            mTarget = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mOverlayPaint.setColor(Color.argb(mConfig.alpha, 0, 0, 0));
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mOverlayPaint);
            if (!mConfig.overlayTarget && !mTarget.isEmpty()) {
                mTargetF.set(mTarget);
                if (mConfig.highTargetGraphStyle == Component.CIRCLE) {
                    canvas.drawCircle(mTargetF.centerX(), mTargetF.centerY(),
                            Math.max(mTargetF.width(), mTargetF.height()) / 2f, mClearPaint);
                } else {
                    canvas.drawRoundRect(mTargetF, mConfig.highTargetCorner, mConfig.highTargetCorner, mClearPaint);
                }
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && mConfig.outsideTouchable) {
                dismiss();
            }
            return true;
        }
    }
}
