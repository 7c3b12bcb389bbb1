/*
 * Shows a vertical list of work room summaries inside a vlayout DelegateAdapter, with one
 * WorkRoomOutlineView per entry of the list given at construction. Binding hands each entry and
 * the owning fragment to the view and hides the divider under the final row. It also installs a
 * click handler that reads a server flag to choose between opening the detail page through the URL
 * router and starting WorkRoomDetailsActivity directly.
 */
package com.draremex.app.lx.lxnew;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.base.PageRouter;
import com.draremex.academy.common.DynamicServerConfig;
import com.draremex.academy.databean.WorkRoomOutlineBean;

import java.util.List;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class WorkRoomAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Fragment fragment;
    /**
     * Held by reference as passed in; a null list yields zero items in getItemCount.
     */
    private List<WorkRoomOutlineBean> workRoomOutlineBeanList;

    public WorkRoomAdapter(Fragment fragment, List<WorkRoomOutlineBean> workRoomOutlineBeanList) {
        this.fragment = fragment;
        this.workRoomOutlineBeanList = workRoomOutlineBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the freshly
        // created outline view.
        return new RecyclerView.ViewHolder(new WorkRoomOutlineView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.itemView instanceof WorkRoomOutlineView) {
            WorkRoomOutlineView workRoomOutlineView = (WorkRoomOutlineView) viewHolder.itemView;
            workRoomOutlineView.dataBind(fragment, workRoomOutlineBeanList.get(position));
            // Only the last position hides the divider. The else branch restores it because a
            // recycled view may have been the last row before. With five items, only position 4
            // hides it.
            if (position == workRoomOutlineBeanList.size() - 1) {
                workRoomOutlineView.divider.setVisibility(View.GONE);
            } else {
                workRoomOutlineView.divider.setVisibility(View.VISIBLE);
            }
            workRoomOutlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag defaults to "0" when absent, so the router path is the default. "1"
                    // starts the native activity, and any other value makes the click do nothing.
                    String status = DynamicServerConfig.getInstance().getString("show_native_lx_workRoom_detail", "0");
                    WorkRoomOutlineBean bean = workRoomOutlineBeanList.get(position);
                    if ("0".equals(status)) {
                        Bundle bundle = new Bundle();
                        // Both values go in as strings; String.valueOf turns a null name into the
                        // text "null".
                        bundle.putString("workRoomId", String.valueOf(bean.getWorkRoomId()));
                        bundle.putString("workRoomName", String.valueOf(bean.getName()));
                        PageRouter.openPageByUrl(fragment.getContext(), "hx://workRoomDetail", bundle);
                    } else if ("1".equals(status)){
                        WorkRoomDetailsActivity.goWorkRoomDetailsActivity(fragment.getContext(), bean.getName(), bean.getWorkRoomId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return workRoomOutlineBeanList == null ? 0 : workRoomOutlineBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows come from onCreateViewHolder as
        // WorkRoomOutlineView.
        return 14;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain LinearLayoutHelper stacks the rows one under another.
        return new LinearLayoutHelper();
    }
}
