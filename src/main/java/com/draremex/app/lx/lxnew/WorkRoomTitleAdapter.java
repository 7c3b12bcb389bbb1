/*
 * Supplies one fixed bold title row to a vlayout DelegateAdapter list: it is laid out by a linear
 * helper, the count is always 1, and the view type is AdapterType.WORK_ROOM_TITLE. All text and
 * styling are set when the holder is created, so binding has nothing to do.
 */
package com.draremex.app.lx.lxnew;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.academy.discover.adapter.AdapterType;
import com.draremex.academy.utils.DimentionUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * The single title row above the work room list of the discover page.
 */
public class WorkRoomTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DimentionUtils.convertDpToPx(15);
        // The bottom padding is a third of the others, so 45 becomes 15 and the title sits closer
        // to the rows below it than to what lies above.
        title.setPadding(padding, padding, padding, padding / 3);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFF333333);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText("精品工作室");
        return new RecyclerView.ViewHolder(title) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This type must differ from the types of the other delegate adapters, or the shared
        // RecyclerView could reuse this title holder for their rows.
        return AdapterType.WORK_ROOM_TITLE;
    }
}
