/*
 * Base list adapter that inflates one layout per row and stores the holder built by initViewHolder
 * in the row's tag. It hands each row to setData for filling. A null list counts as empty instead
 * of failing, and setList and delete both refresh the attached view.
 */
package com.draremex.academy.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.custom.CustomGridView;

import java.util.List;

public abstract class BaseCommonAdapter<T, V> extends BaseAdapter {
    protected List<T> mList;
    protected BaseAppActivity mActivity;
    private LayoutInflater mLayoutInflater;
    private int mLayoutId;

    public BaseCommonAdapter(BaseAppActivity activity, List<T> list, int layoutId) {
        this.mActivity = activity;
        this.mList = list;
        this.mLayoutId = layoutId;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public void delete(int position) {
        // Positions at or past the end are ignored, but the view is refreshed either way.
        if (!ListUtils.isEmpty(mList) && position < mList.size()) {
            mList.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int i) {
        // Returns null for an empty list or an index past the end. For example, with 3 items
        // getItem(3) is null.
        return (ListUtils.isEmpty(mList) || mList.size() <= i) ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        V holder;
        if (view == null) {
            view = mLayoutInflater.inflate(mLayoutId, viewGroup, false);
            holder = initViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so
            // inflation and initViewHolder run once per row view.
            holder = (V) view.getTag();
        }

        // setData is skipped while a CustomGridView parent reports isOnMeasure. For any other
        // parent it always runs.
        if (!(viewGroup instanceof CustomGridView) || !((CustomGridView) viewGroup).isOnMeasure()) {
            setData(holder, i);
        }

        return view;
    }

    /**
     * 初始化控件
     *
     * @param convertView 界面布局
     * @return 存放控件的holder
     */
    protected abstract V initViewHolder(View convertView);

    /**
     * 设置控件显示内容
     *
     * @param holder 存放控件的holder
     * @param i      控件所在列表的下标
     */
    protected abstract void setData(V holder, int i);
}
