/*
 * Splits touch handling in two: onInterceptTouchEvent watches a gesture that the children receive
 * and takes it over once it turns into a rightward horizontal drag. From then on, onTouchEvent
 * shifts every child by translationX. mDownX, mDownY and mDragging carry one gesture's state
 * across both methods. The listener hears onPositionChange(false) when a drag starts. On release
 * it hears either onFinish, or onPositionChange(true) after the children snap back.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets the page be swiped to the right to close it: the content follows the finger, and a release
 * past a third of the width finishes; an earlier release puts it back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * When onFinish is called the children are left at the offset where the drag ended.
     */
    public interface SwipeBackListener {
        void onFinish();

        /** isOpen is false while the content is dragged away from its place. */
        void onPositionChange(boolean isOpen);
    }

    private final int mTouchSlop;
    private SwipeBackListener mSwipeBackListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        mSwipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Takes over only past the touch slop and when horizontal movement exceeds
                // vertical. With a slop of 16, dx 30 and dy 10 intercepts, while dx 30 and dy 40
                // stays with the child. Leftward moves never intercept, because dx must be
                // positive.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    if (!mDragging && mSwipeBackListener != null) {
                        mSwipeBackListener.onPositionChange(false);
                    }
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claiming the down here lets the layout receive the rest of any gesture that no
                // child consumed.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sends the same start notice as interception does, for gestures that reach this
                // method directly.
                if (!mDragging && mSwipeBackListener != null) {
                    mSwipeBackListener.onPositionChange(false);
                }
                mDragging = true;
                // Clamped at 0 so the content never moves left of its place.
                setOffset(Math.max(0, event.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a width of 900 the threshold is 300: a release at dx 350 finishes, and one
                // at dx 250 snaps back. A cancel is judged the same way as a release.
                boolean finish = mDragging && event.getX() - mDownX > getWidth() / 3f;
                mDragging = false;
                if (finish && mSwipeBackListener != null) {
                    mSwipeBackListener.onFinish();
                } else {
                    setOffset(0);
                    if (mSwipeBackListener != null) {
                        mSwipeBackListener.onPositionChange(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(offset);
        }
    }
}
