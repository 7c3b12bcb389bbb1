package com.draremex.academy.base;

import android.support.v7.widget.RecyclerView;

import com.draremex.academy.utils.ListUtils;

import java.util.List;

/**
 * RecyclerView adapter over a list whose subclasses build their own holders, one or more view
 * types each.
 */
public abstract class BaseRecyclerCommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BaseAppActivity mActivity;
    public List<T> mList;

    public BaseRecyclerCommonAdapter(BaseAppActivity activity, List<T> list) {
        mActivity = activity;
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * The list is kept by reference, not copied, and the whole view is refreshed.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Null for a position outside the list.
     */
    public T getItem(int position) {
        return (!ListUtils.isEmpty(mList) && position >= 0 && position < mList.size()) ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
