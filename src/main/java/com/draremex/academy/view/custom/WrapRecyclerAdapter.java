/*
 * Wraps another RecyclerView adapter and appends at most one footer after its items. Positions
 * below the inner count use the inner adapter's view types, holders and binding. The extra last
 * position exists only while a footer view is set; it gets the footer type and a holder around
 * that one view.
 */
package com.draremex.academy.view.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Must not clash with any view type the inner adapter returns, or its rows would be built as
     * the footer.
     */
    private static final int TYPE_FOOTER_VIEW = 10001;
    private static final int TYPE_NORMAL = 0;

    private RecyclerView.Adapter mInnerAdapter;

    View mFootView;

    public WrapRecyclerAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOTER_VIEW) {
            // The footer spans the full width and wraps its height; the same view instance backs
            // every footer holder.
            mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder(mFootView);
        }
        else {
            holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }

    }


    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER_VIEW : (mInnerAdapter != null ? mInnerAdapter.getItemViewType(position) : TYPE_NORMAL);
    }


    private boolean isFooter(int position) {
        // Example: with 5 inner items and a footer set, position 5 is the footer and the count is
        // 6.
        return mInnerAdapter != null && position >= mInnerAdapter.getItemCount() && mFootView != null;
    }


    @Override
    public int getItemCount() {
        if (mInnerAdapter != null) {
            return mInnerAdapter.getItemCount() + (mFootView != null ? 1 : 0);
        }
        else {
            return 0;
        }
    }

    public RecyclerView.Adapter getmInnerAdapter() {
        return mInnerAdapter;
    }

    public View getFootView() {
        return mFootView;
    }

    public void setFootView(CustomRecycleViewFooter footCustomView) {
        // Takes the view that the footer object supplies; footCustomView must not be null.
        mFootView = footCustomView.getFootView();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
