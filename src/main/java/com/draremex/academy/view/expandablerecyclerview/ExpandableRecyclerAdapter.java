/*
 * Flattens a list of groups and their children into RecyclerView rows. buildRows recomputes both
 * the row table mRows and the per-group expansion map from the current list whenever the list, the
 * minimum child count or a group's state changes, and each change is followed by
 * notifyDataSetChanged. Binding and view types read mRows to turn a flat position into a group
 * index and an optional child index. Child holders get a back reference at creation, which lets a
 * tap in a child row toggle its group through toggleParentOfRow.
 */
package com.draremex.academy.view.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.draremex.academy.view.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over groups ({@link Parent}) and their children. Every group row is shown;
 * an expanded group shows all its children, a collapsed one only its first
 * {@link #getMinExpandChild()} children (none by default).
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    /**
     * Told after a group was expanded or collapsed by a row.
     */
    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    private List<P> mParentList;
    /**
     * Keyed by object identity rather than equals: a group keeps its state across setParentList
     * only when the very same instance is passed again.
     */
    private final Map<P, Boolean> mExpansionState = new IdentityHashMap<>();
    /**
     * One entry per row: {parent position, child position}, child position -1 for a group row.
     */
    private final List<int[]> mRows = new ArrayList<>();
    /**
     * Read by buildRows only; a negative value acts like zero, since the child loop then runs no
     * times.
     */
    private int mMinExpandChild;
    private ExpandCollapseListener mExpandCollapseListener;

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        mParentList = parentList;
        // No earlier state exists yet, so every group starts from its isInitiallyExpanded.
        buildRows(false);
    }

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            return onCreateParentViewHolder(viewGroup, viewType);
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        // Only child holders receive the adapter; ParentViewHolder has no such field, so group
        // rows cannot toggle through this route.
        holder.mAdapter = this;
        return holder;
    }

    /**
     * The unchecked casts hold because onCreateViewHolder makes a PVH for TYPE_PARENT rows and a
     * CVH for all others.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = mRows.get(position);
        P parent = mParentList.get(row[0]);
        if (row[1] < 0) {
            onBindParentViewHolder((PVH) holder, row[0], parent);
        } else {
            // buildRows added child indices only below the child list's size at build time.
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    public List<P> getParentList() {
        return mParentList;
    }

    /**
     * Replaces the groups and redraws. With preserveExpansionState, groups that were already in the
     * list keep their state; new ones take {@link Parent#isInitiallyExpanded()}.
     */
    public void setParentList(@NonNull List<P> parentList, boolean preserveExpansionState) {
        mParentList = parentList;
        // With false, every group resets to its initial state, including ones already in the old
        // list.
        buildRows(preserveExpansionState);
        notifyDataSetChanged();
    }

    public int getMinExpandChild() {
        return mMinExpandChild;
    }

    /**
     * Number of children a collapsed group still shows.
     */
    public void setMinExpandChild(int minExpandChild) {
        mMinExpandChild = minExpandChild;
        // Existing states are kept because only the number of rows under collapsed groups changes.
        buildRows(true);
        notifyDataSetChanged();
    }

    public boolean isExpand(P parent) {
        Boolean expanded = mExpansionState.get(parent);
        // A group missing from the map counts as collapsed.
        return expanded != null && expanded;
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        mExpandCollapseListener = expandCollapseListener;
    }

    public void expandParent(int parentPosition) {
        setExpanded(parentPosition, true);
    }

    public void collapseParent(int parentPosition) {
        setExpanded(parentPosition, false);
    }

    /**
     * Package-private entry point for ChildViewHolder; any row works, and a child row toggles its
     * own group.
     */
    void toggleParentOfRow(int flatPosition) {
        // Stale or out-of-range positions, such as NO_POSITION, are ignored.
        if (flatPosition < 0 || flatPosition >= mRows.size()) {
            return;
        }
        int parentPosition = mRows.get(flatPosition)[0];
        setExpanded(parentPosition, !isExpand(mParentList.get(parentPosition)));
    }

    private void setExpanded(int parentPosition, boolean expanded) {
        if (parentPosition < 0 || parentPosition >= mParentList.size()) {
            return;
        }
        P parent = mParentList.get(parentPosition);
        // When the state already matches, nothing is rebuilt, redrawn or reported.
        if (isExpand(parent) == expanded) {
            return;
        }
        mExpansionState.put(parent, expanded);
        buildRows(true);
        notifyDataSetChanged();
        // The listener runs after the rows are rebuilt, so it sees the new row layout.
        if (mExpandCollapseListener != null) {
            if (expanded) {
                mExpandCollapseListener.onParentExpanded(parentPosition);
            } else {
                mExpandCollapseListener.onParentCollapsed(parentPosition);
            }
        }
    }

    private void buildRows(boolean preserveExpansionState) {
        // The old states are copied before clearing because the map is rebuilt from scratch;
        // groups no longer in the list drop out.
        Map<P, Boolean> oldState = new IdentityHashMap<>(mExpansionState);
        mExpansionState.clear();
        mRows.clear();
        // A null list leaves zero rows.
        if (mParentList == null) {
            return;
        }
        for (int i = 0; i < mParentList.size(); i++) {
            P parent = mParentList.get(i);
            Boolean expanded = preserveExpansionState ? oldState.get(parent) : null;
            if (expanded == null) {
                expanded = parent.isInitiallyExpanded();
            }
            mExpansionState.put(parent, expanded);
            mRows.add(new int[]{i, -1});
            List<C> children = parent.getChildList();
            // A null child list counts as zero children.
            int size = children == null ? 0 : children.size();
            // E.g. 5 children and a minimum of 2: expanded shows 5 child rows, collapsed shows 2;
            // with the default 0, a collapsed group shows none.
            int shown = expanded ? size : Math.min(size, mMinExpandChild);
            for (int j = 0; j < shown; j++) {
                mRows.add(new int[]{i, j});
            }
        }
    }
}
