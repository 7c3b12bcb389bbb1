/*
 * ScrollView that passes every change of its scroll position, new and old x and y, to one
 * OnScrollListener.
 */
package com.draremex.academy.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to an OnScrollListener.
 */
public class CustomScrollView extends ScrollView {

    private OnScrollListener mOnScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView's own handling runs first, then the listener hears of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // It is called for every change, however small; setting a new listener replaces the
            // old one.
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int newX, int newY, int oldX, int oldY);
    }
}
