/*
 * LinearLayoutManager whose programmatic smooth scrolls use OutlineLinearSmoothScroller, so the
 * requested row is brought to the start of the list, while layout and the three constructors
 * behave exactly as in the parent class.
 */
package com.draremex.academy.view.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class OutlineLinearLayoutManager extends  LinearLayoutManager{
    public OutlineLinearLayoutManager(Context context) {
        super(context);
    }

    public OutlineLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public OutlineLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller gets the RecyclerView's context and the requested adapter position, then
        // the parent class starts it.
        OutlineLinearSmoothScroller linearSmoothScroller =
                new OutlineLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
