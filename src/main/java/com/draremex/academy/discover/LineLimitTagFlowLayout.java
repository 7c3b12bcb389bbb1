/*
 * Lets TagFlowLayout measure as usual, then re-walks the visible children to find where the line
 * after maxLines would start and cuts the measured height there.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A TagFlowLayout that shows at most maxLines lines of tags; the tags that wrap beyond them are cut
 * off. No limit until setMaxLines is called.
 */
public class LineLimitTagFlowLayout extends TagFlowLayout {

    /**
     * Values below 1 never match the line count in onMeasure, so they also leave the height uncut.
     */
    private int maxLines = Integer.MAX_VALUE;

    public LineLimitTagFlowLayout(Context context) {
        super(context);
    }

    public LineLimitTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineLimitTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * requestLayout makes the new limit apply on the next measure pass.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass measures every child first; the loop below relies on those measured
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With UNSPECIFIED width nothing wraps, so the height is never cut.
        boolean wraps = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lines = 1;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child must carry MarginLayoutParams, or this cast fails.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child opens a new line only when it overflows a non-empty line, so a child wider
            // than the row still sits on a line of its own.
            if (wraps && lineWidth + childWidth > available && lineWidth > 0) {
                if (lines == maxLines) {
                    // E.g. maxLines 2 with two 30px lines: the third line's first child arrives,
                    // giving 30 + 30 plus padding, never more than the parent measured.
                    int limited = height + lineHeight + getPaddingTop() + getPaddingBottom();
                    setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), limited));
                    return;
                }
                lines++;
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
