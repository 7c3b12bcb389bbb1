/*
 * Binds a list of T to rows inflated from a single layout. onCreateViewHolder inflates mLayoutId
 * and hands the view to initViewHolder, and onBindViewHolder forwards to setData, where subclasses
 * read mList or getItem. The list is held by reference. setList swaps it and refreshes every row,
 * while delete removes a single entry and animates its removal.
 */
package com.draremex.academy.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.utils.ListUtils;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, ViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<ViewHolder> {

    public BaseActivity mActivity;
    public List<T> mList;
    public LayoutInflater mLayoutInflater;
    private int mLayoutId;

    public BaseRecyclerAdapter(BaseActivity activity, List<T> list, int layoutId) {
        mActivity = activity;
        mList = list;
        mLayoutId = layoutId;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    protected abstract ViewHolder initViewHolder(View convertView);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutId, parent, false);
        return initViewHolder(view);
    }

    protected abstract void setData(ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(holder, position);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void delete(int position){
        // A position past the end, or a null or empty list, leaves the list unchanged.
        if (!ListUtils.isEmpty(mList) && position < mList.size()){
            mList.remove(position);
        }
        notifyItemRemoved(position);
    }

    public T getItem(int position) {
        // Returns null for a null or empty list or a position past the end; with 3 items, position
        // 3 gives null.
        return (!ListUtils.isEmpty(mList) && mList.size() > position) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items before it are deleted.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }
}
