/*
 * Gives each item of a multi-column RecyclerView grid its spacing, choosing left, right, top and
 * bottom offsets from the item's adapter position modulo the column count. A header mode, switched
 * by setHasHeader, changes which side of an item gets the full spacing. In header mode,
 * ExamContinueView items get no spacing and the items at positions 1 and 2 get a fixed small top
 * gap.
 */
package com.draremex.academy.exam;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draremex.academy.utils.DimentionUtils;

public class ExamItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;
    private int mColumnCount;
    private boolean hasHeader;

    public ExamItemDecoration(int spacing, int columnCount) {
        mSpacing = spacing;
        mColumnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Without a header, with 3 columns and spacing 20: position 0 gets left 20 and right 10,
        // position 1 gets 10 and 10, and position 2 gets 10 and 20. The first row gets top 20,
        // later rows get top 0, and every item gets bottom 20.
        if (hasHeader) {
            outRect.top = position < mColumnCount ? mSpacing : 0;
            // In header mode the left and right tests are swapped, so with 3 columns position 2
            // gets the full spacing on its left and position 0 on its right.
            outRect.left = (position + 1) % mColumnCount == 0 ? mSpacing : mSpacing / 2; //最左边的item
            outRect.right = (position + 1) % mColumnCount == 1 ? mSpacing : mSpacing / 2; //最右边的item
            outRect.bottom = mSpacing;

            if(view instanceof ExamContinueView) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.right = 0;
                outRect.left = 0;
            }

            // This runs after the ExamContinueView reset, so an ExamContinueView at position 1 or
            // 2 still gets an 8dp top offset.
            if(position==1 || position==2) {
                outRect.top = DimentionUtils.convertDpToPx(8);
            }
        } else  {
            outRect.top = position < mColumnCount ? mSpacing : 0;
            outRect.left = (position + 1) % mColumnCount == 1 ? mSpacing : mSpacing / 2; //最左边的item
            outRect.right = (position + 1) % mColumnCount == 0 ? mSpacing : mSpacing / 2; //最右边的item
            outRect.bottom = mSpacing;
        }
    }

    /**
     * Offsets are computed on each layout pass, so a change takes effect only when the list is
     * laid out again.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
