/*
 * Shows one placeholder row on the discover list. The row is an EmptyView 300dp tall with a white
 * background, a no-course image and a hint. Everything is built when the holder is created, so
 * binding does nothing.
 */
package com.draremex.academy.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.view.EmptyView;

import com.draremex.academy.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class EmptyAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Custom hint text. A null or empty value falls back to the no_discover_lesson string.
     */
    String mContent;
    public EmptyAdapter() {
    }
    public EmptyAdapter(String content) {
        mContent = content;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        EmptyView emptyView = new EmptyView(context);
        // Width fills the parent, and height is fixed at 300dp converted to pixels.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimentionUtils.convertDpToPx(300)));
        emptyView.setBackResource(R.color.white);
        emptyView.setIvEmpty(R.drawable.lesson_no_course);
        // The hint is read once per holder creation, so changing mContent afterwards does not
        // update views already created.
        String content = TextUtils.isEmpty(mContent)?context.getString(R.string.no_discover_lesson):mContent;
        emptyView.setHint(content);
        return new RecyclerView.ViewHolder(emptyView) {};
    }

    /**
     * Nothing to bind, because the view has no per-position data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the hint text.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.EMPTY;
    }

}
