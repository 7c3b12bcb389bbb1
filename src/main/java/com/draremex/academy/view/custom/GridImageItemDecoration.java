/*
 * Spaces the items of a RecyclerView grid. Every item except those in the first row gets space
 * above it, and the last items get a fixed bottom margin of 5. When the column count is not 3, the
 * horizontal space is also split so that the gaps between columns are even and the outer edges are
 * flush.
 */
package com.draremex.academy.view.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridImageItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_COLUMN = 3;

    private int space;
    private int column;

    public GridImageItemDecoration(int space) {
        this(space, DEFAULT_COLUMN);
    }

    public GridImageItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item starts with space above it, and first-row items are reset to 0 so the grid
        // has no gap at the top.
        outRect.top = space;

        final int position = parent.getChildLayoutPosition(view);
        final int itemCount = state.getItemCount();

        // 首行的top强制等于0
        if (isFirstRow(position)) {
            outRect.top = 0;
        }
        // isLastRow counts positions from the end. For example, with 7 items and 3 columns it is
        // true for positions 4 to 6.
        if (isLastRow(position, itemCount)) {
            outRect.bottom = 5;
        }
        //列数变为其它数量
        if (column != 3) {
            // (列数-1)*自定义间隔 ÷ 列数
            float spaceDvi = (column - 1) * space * 1.0f / column;
            // Each item's left plus right equals spaceDvi, facing sides of neighbours sum to
            // space, and both outer edges get 0. For example, with 4 columns and space 12,
            // spaceDvi is 9, the lefts are 0,3,6,9 and the rights are 9,6,3,0.
            outRect.left = (int) ((position % column) * (space - spaceDvi));
            outRect.right = (int) (spaceDvi - ((position % column) * (space - spaceDvi)));
        }

    }

    /**
     * 行的判断
     */

    boolean isFirstRow(int position) {
        return position < column;
    }

    boolean isLastRow(int position, int itemCount) {
        return (itemCount - position) <= column;
    }

    /**
     * 列的判断
     */

    boolean isFirstColumn(int position) {
        return position % column == 0;
    }

    boolean isSecondColumn(int position) {
        return isFirstColumn(position - 1);
    }

    boolean isEndColumn(int position) {
        return isFirstColumn(position + 1);
    }

    boolean isNearEndColumn(int position) {
        return isEndColumn(position + 1);
    }
}
