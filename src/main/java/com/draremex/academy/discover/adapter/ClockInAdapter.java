/*
 * Adds a fixed entry row for the clock-in camp to the discover list. It inflates one static
 * layout. Tapping anywhere on the row opens ClockInListActivity from the stored activity and logs
 * an analytics click event. The row does not depend on any loaded data.
 */
package com.draremex.academy.discover.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.clockin.activity.ClockInListActivity;
import com.draremex.academy.utils.AnalyzeUtils;

import com.draremex.academy.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * 打卡营
 */

public class ClockInAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    public ClockInAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the XML root's layout_* attributes are not applied to
        // the row.
        View view = View.inflate(parent.getContext(), R.layout.item_discover_clock_in, null);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is set again on every bind. It starts the list screen from the activity
        // given to the constructor, not from the view's context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockInListActivity.startAction(activity);
                AnalyzeUtils.event("发现首页——打卡营-立即进入按钮点击量");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even before any clock-in data exists.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The CLOCK_IN type keeps this static row from sharing recycled holders with other
        // sections.
        return AdapterType.CLOCK_IN;
    }

}
