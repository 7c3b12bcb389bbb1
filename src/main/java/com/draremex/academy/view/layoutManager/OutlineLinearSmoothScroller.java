/*
 * Smooth scroller that aligns the target view's start with the container's start.
 */
package com.draremex.academy.view.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class OutlineLinearSmoothScroller extends LinearSmoothScroller {
    public OutlineLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int
            snapPreference) {
        // Ignores snapPreference and both ends: viewStart 300 with boxStart 0 yields -300.
        return boxStart - viewStart;
    }
}
