/*
 * Adds a right-hand gap of mSpace pixels after every RecyclerView item except the one whose
 * adapter position is the last in the whole data set.
 */
package com.draremex.academy.question;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class QustionAnswerImageItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public QustionAnswerImageItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = state.getItemCount();
        // With 3 items, positions 0 and 1 get right = mSpace, while position 2 gives (2+1) % 3 ==
        // 0 and gets none.
        int childPos = parent.getChildAdapterPosition(view);
        // no right spacing after the last item of each row
        if ((childPos + 1) % itemCount != 0) {
            outRect.right = this.mSpace;
        }
    }
}
