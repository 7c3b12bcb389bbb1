package com.draremex.academy.view.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row of an {@link ExpandableRecyclerAdapter}. A child row can expand or
 * collapse its own group.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter<?, ?, ?, ?> mAdapter;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Expands the group of this row when it is collapsed, and collapses it otherwise.
     */
    public void expandOrCollapse() {
        int flatPosition = getAdapterPosition();
        if (mAdapter != null && flatPosition != RecyclerView.NO_POSITION) {
            mAdapter.toggleParentOfRow(flatPosition);
        }
    }
}
