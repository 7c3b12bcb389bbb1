/*
 * ScrollView that reports reaching its top or its end to one OnScrollChangeListener, and enables
 * an outer SwipeRefreshLayout only while it is scrolled to the top. Both are set from outside and
 * may stay null.
 */
package com.draremex.academy.view.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells when it reaches its top or its end, and lets a SwipeRefreshLayout around it
 * pull only while it is at the top.
 */
public class CustomSmothScrollView extends ScrollView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OnScrollChangeListener mOnScrollChangeListener;

    public CustomSmothScrollView(Context context) {
        super(context);
    }

    public CustomSmothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSmothScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwipRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSwipeRefreshLayout != null) {
            // The pull-to-refresh gesture works only at the top and is turned off as soon as the
            // content scrolls.
            mSwipeRefreshLayout.setEnabled(t <= 0);
        }
        if (mOnScrollChangeListener == null) {
            return;
        }
        View child = getChildAt(0);
        // The callbacks fire on every scroll change that lands at the top or end, so they can
        // repeat.
        if (t <= 0) {
            mOnScrollChangeListener.onScrollToStart();
        } else if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
            mOnScrollChangeListener.onScrollToEnd();
        }
    }

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }
}
