/*
 * ItemDecoration that reserves a gap after each item in getItemOffsets and paints a rectangle of
 * the colour into that gap in onDraw, beneath the items. The orientation is checked once, in the
 * constructor, and picks between a gap below and a gap to the right.
 */
package com.draremex.academy.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given thickness (px) and colour after every item of a linear list, below the
 * item in a vertical list and to its right in a horizontal one.
 */
public class CustomRecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    /**
     * Thickness in px: a height in a vertical list, a width in a horizontal one.
     */
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Any value other than the two LinearLayoutManager constants is rejected at construction.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call clears outRect; the set() below then fully defines the gap.
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last item also gets a gap, so the list ends with a divider.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only the attached children are drawn, which are those on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The gap lies outside the child's margin, so the rectangle starts below the
                // bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                // It spans the parent's width inside its padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                // Same for horizontal lists, starting right of the right margin and filling the
                // padded height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
