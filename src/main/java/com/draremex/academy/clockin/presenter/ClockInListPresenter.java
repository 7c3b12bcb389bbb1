/*
 * Drives the camp list screen. start fetches the permission data and stores the ids of the
 * trial-lesson camps in the clock-in SharedSession. initAdapter attaches a ClockInListAdapter to
 * the screen's RecyclerView and starts the first load. loadData fetches the camps of the category
 * held in the app-wide SharedSession and refills the one mTaskList that the adapter shares.
 * showList then reorders that list and switches between the list and the empty state. The view
 * must be the Activity itself, because the constructor casts it.
 */
package com.draremex.academy.clockin.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.clockin.adapter.ClockInListAdapter;
import com.draremex.academy.clockin.bean.AccessPermissonBean;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.clockin.contract.ClockInListContract;
import com.draremex.academy.clockin.request.GetPunchCardPermission;
import com.draremex.academy.clockin.request.GetPunchCardTaskList;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheMode;

/**
 * Loads the clock-in camps of the user's category into ClockInListActivity, and the camps that
 * give a trial lesson for a 7-day streak (read when clocking in).
 */
public class ClockInListPresenter {

    private final ClockInListContract.IView mView;
    private final Activity mActivity;
    /**
     * Created once and only changed in place, never replaced, because the adapter keeps this exact
     * list.
     */
    private final List<ClockInTaskBean> mTaskList = new ArrayList<>();
    private ClockInListAdapter mAdapter;

    public ClockInListPresenter(ClockInListContract.IView view) {
        mView = view;
        // Throws ClassCastException if the view is not an Activity.
        mActivity = (Activity) view;
    }

    public void start(Intent intent) {
        // Runs independently of the list load. A failure is ignored, and the session's id list
        // stays as it was.
        RequestExcutor.execute(mActivity, CacheMode.NO_CACHE, new GetPunchCardPermission(),
                new HxJsonCallBack<AccessPermissonBean.DataBean>(mActivity) {
                    @Override
                    public void onSuccess(LzyResponse<AccessPermissonBean.DataBean> response) {
                        // Only a response with data overwrites the stored ids; a response without
                        // data leaves them as they were.
                        if (response != null && response.data != null) {
                            SharedSession.getInstance().setTaskIdList(response.data.getTaskIdList());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * Each call builds a new adapter over the same list and loads again.
     */
    public void initAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ClockInListAdapter(mActivity, mTaskList);
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    public void loadData() {
        mView.showLoading();
        // This SharedSession is the app-wide one, not the clock-in SharedSession imported above.
        int categoryId = com.draremex.academy.common.SharedSession.getInstance().getCategoryId();
        RequestExcutor.execute(mActivity, CacheMode.NO_CACHE, new GetPunchCardTaskList(categoryId),
                new HxJsonCallBack<List<ClockInTaskBean>>(mActivity) {
                    @Override
                    public void onSuccess(LzyResponse<List<ClockInTaskBean>> response) {
                        mView.closeLoading();
                        // Cleared before adding, so a reload replaces the old camps. A success
                        // with null or empty data therefore leaves the list empty and shows the
                        // empty state.
                        mTaskList.clear();
                        if (response != null && ListUtils.isNotEmpty(response.data)) {
                            mTaskList.addAll(response.data);
                        }
                        showList();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The previous camps stay in the list and are shown again. On a first load
                        // the list is empty, so this shows the empty state.
                        mView.closeLoading();
                        showList();
                    }
                });
    }

    /**
     * No camp at all hides the list behind the "not joined" hint. Otherwise the running camps come
     * first and the ended ones (status 3) last; with none ended, the "ended" label and its hint show
     * under the list.
     */
    private void showList() {
        if (mTaskList.isEmpty()) {
            mView.hideRecyclerView();
            mView.showEmpetyView(false);
        } else {
            // For example, statuses [3, 2, 3, 1] become [2, 1, 3, 3]. Running camps keep their
            // order among themselves, and so do ended ones.
            List<ClockInTaskBean> ended = new ArrayList<>();
            for (ClockInTaskBean bean : mTaskList) {
                if (bean.getStatus() == 3) {
                    ended.add(bean);
                }
            }
            // Removing the ended camps and appending them again moves them to the end without
            // making a new list, so the adapter's reference stays valid.
            mTaskList.removeAll(ended);
            mTaskList.addAll(ended);
            if (ended.isEmpty()) {
                // Reached only when there are camps but none has ended, so the empty hint (isLast
                // true) stands for the ended section under the list.
                mView.showEmpetyView(true);
            }
            mView.showRecyclerView();
        }
        // mAdapter is null if loadData runs before initAdapter; in that case the list is only
        // prepared.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
