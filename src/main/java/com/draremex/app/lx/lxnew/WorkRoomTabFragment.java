/*
 * Fills one tab of a work room with a RecyclerView, choosing by tabType which of three
 * DataProvider requests to make and how to show its answer. initViews reads the arguments before
 * initDatas registers for events and makes the first load, so both fields are set by the time
 * loadData runs. Each load opens the progress dialog, and every success and failure path ends in
 * showHint, which closes it and switches between the list and the hint. Detail and teacher answers
 * go through showItems into InfoAdapter, lesson answers into a MediaCardAdapter, and a failure
 * shows the retry text, which reloads on tap.
 */
package com.draremex.app.lx.lxnew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.event.WorkRoomVideoEvent;
import com.draremex.academy.utils.ListUtils;
import com.draremex.app.lx.R;
import com.draremex.app.lx.base.BaseAppFragment;
import com.draremex.app.lx.lxnew.beans.WorkRoomBaseBean;
import com.draremex.app.lx.lxnew.beans.WorkRoomTeacherBean;
import com.draremex.app.lx.network.DataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of WorkRoomDetailsActivity, chosen by the "tabType" argument: 1 the work room itself,
 * 2 its teachers, 3 its trial lessons. "workRoomId" names the work room.
 */
public class WorkRoomTabFragment extends BaseAppFragment {
    @BindView(R.id.fl_hint)
    View fl_hint;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_no_network)
    TextView tv_no_network;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private int workRoomId;
    private int tabType;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_room_tab, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // With no arguments bundle both fields keep 0, and loadData then takes its last
            // branch, the same as for tabType 3.
            workRoomId = getArguments().getInt("workRoomId", -1);
            tabType = getArguments().getInt("tabType", 1);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_no_data.setText("暂无数据");
        tv_no_network.setText("网络异常，点击重试");
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Only the lessons tab subscribes, so only it reloads after a lesson player closes;
        // onDestroyView undoes this through its isRegistered check.
        if (tabType == 3) {
            // A lesson played from this tab posts WorkRoomVideoEvent when its player closes.
            EventBus.getDefault().register(this);
        }
        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Tabs 1 and 2 never register, so the check limits unregister to the one tab that did.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * MAIN delivers on the UI thread, so loadData can open the dialog and the callbacks can touch
     * views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkRoomVideoEvent(WorkRoomVideoEvent event) {
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        if (tabType == 1) {
            DataProvider.getLxWRDetail(getActivity(), workRoomId, new DataProvider.OnRespondListener<WorkRoomBaseBean>() {
                @Override
                protected void onSuccess(WorkRoomBaseBean bean) {
                    // The single detail bean becomes a one-item list so it can share showItems
                    // with the teacher tab; a null bean counts as empty and shows the no-data
                    // text.
                    showItems(bean == null ? null : Collections.singletonList(bean));
                }

                @Override
                protected void onFail(String errorMsg) {
                    showHint(true);
                }
            });
        } else if (tabType == 2) {
            DataProvider.getLxWRTeacher(getActivity(), workRoomId, new DataProvider.OnRespondListener<List<WorkRoomTeacherBean>>() {
                @Override
                protected void onSuccess(List<WorkRoomTeacherBean> teachers) {
                    showItems(teachers);
                }

                @Override
                protected void onFail(String errorMsg) {
                    showHint(true);
                }
            });
        } else {
            DataProvider.getLxWRVideo(getActivity(), workRoomId, new DataProvider.OnRespondListener<List<VideoVo>>() {
                @Override
                protected void onSuccess(List<VideoVo> videos) {
                    // An answer that arrives after the fragment has left its activity builds no
                    // adapter. An empty or null list keeps the old adapter, and only the no-data
                    // hint shows.
                    if (isAdded() && !ListUtils.isEmpty(videos)) {
                        WorkRoomOutlineView.MediaCardAdapter adapter = new WorkRoomOutlineView.MediaCardAdapter(getActivity(), videos);
                        adapter.channel = CommonStart.CHANNEL_HXLX_WORK_ROOM_DETAIL;
                        recyclerView.setAdapter(adapter);
                    }
                    showHint(ListUtils.isEmpty(videos), false);
                }

                @Override
                protected void onFail(String errorMsg) {
                    showHint(true);
                }
            });
        }
    }

    private void showItems(List<?> items) {
        // The items are copied into a List<Object> so InfoAdapter can hold detail and teacher
        // beans alike.
        if (isAdded() && !ListUtils.isEmpty(items)) {
            recyclerView.setAdapter(new InfoAdapter(this, new ArrayList<Object>(items)));
        }
        // The hint is decided from the same list, so a non-empty list shows the RecyclerView and
        // an empty or null one hides it behind the no-data text.
        showHint(ListUtils.isEmpty(items), false);
    }

    private void showHint(boolean netError) {
        // Every caller is a failed request, so this always shows the hint with the retry text.
        showHint(true, netError);
    }

    /**
     * The hint replaces the list when there is nothing to show: the retry text after a failed
     * request, the no-data text after an empty one.
     */
    private void showHint(boolean show, boolean netError) {
        // The dialog is closed before the early return, so even a late answer for a detached
        // fragment dismisses it.
        closeProgressDialog();
        if (!isAdded() || fl_hint == null) {
            return;
        }
        fl_hint.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        // Exactly one of the two texts shows inside the hint: showHint(true) leaves fl_hint and
        // the retry text visible, and the list and the no-data text gone.
        tv_no_network.setVisibility(netError ? View.VISIBLE : View.GONE);
        tv_no_data.setVisibility(netError ? View.GONE : View.VISIBLE);
    }

    /**
     * Rows of the work room tab (one WorkRoomOutlineView) and of the teacher tab (photo and name).
     */
    static class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept so rows can reach its activity for image loading and hand it to
         * WorkRoomOutlineView.dataBind.
         */
        private final WorkRoomTabFragment fragment;
        private final List<Object> items;

        InfoAdapter(WorkRoomTabFragment fragment, List<Object> items) {
            this.fragment = fragment;
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 for the detail bean and 2 for anything else; onCreateViewHolder builds a
            // WorkRoomOutlineView or the teacher row by the same split.
            return items.get(position) instanceof WorkRoomBaseBean ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 1 ? new WorkRoomOutlineView(parent.getContext())
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_tab_teachers, parent, false);
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; child views are
            // looked up through itemView at bind time.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            if (item instanceof WorkRoomBaseBean) {
                WorkRoomOutlineView view = (WorkRoomOutlineView) holder.itemView;
                view.dataBind(fragment, (WorkRoomBaseBean) item);
                // The divider is hidden because the outline view is the only row in this tab.
                view.divider.setVisibility(View.GONE);
            } else if (item instanceof WorkRoomTeacherBean) {
                WorkRoomTeacherBean teacher = (WorkRoomTeacherBean) item;
                // The teacher row layout must contain imv_header and txt_teacher for these lookups
                // and casts to work.
                ImageView imvHeader = (ImageView) holder.itemView.findViewById(R.id.imv_header);
                TextView txtTeacher = (TextView) holder.itemView.findViewById(R.id.txt_teacher);
                ImageLoader.load(fragment.getActivity(), teacher.getImgUrl(), R.mipmap.header_teacher, imvHeader);
                txtTeacher.setText(teacher.getTeacherName());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
