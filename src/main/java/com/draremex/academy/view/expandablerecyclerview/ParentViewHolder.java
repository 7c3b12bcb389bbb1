package com.draremex.academy.view.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group (parent) row of an {@link ExpandableRecyclerAdapter}.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
