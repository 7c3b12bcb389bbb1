/*
 * Lists favourited questions as an expandable outline tree. Data reloads with a progress dialog on
 * every onResume, on a network-error retry and on a RefreshListEvent. Pull-to-refresh reloads
 * without the dialog. onCreate also sets the shared CommonExam state to exam type 105 in practice
 * mode.
 */
package com.draremex.academy.exam;

import android.os.Bundle;
import android.view.View;

import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.RefreshListEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class ExamCollectListActivity extends BaseExamListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy. RefreshListEvent is
        // delivered on the main thread and triggers loadData.
        EventBus.getDefault().register(this);
        CommonExam.mExamType = 105;
        CommonExam.isPracticeMode = true;

        setContentView(R.layout.activity_collection_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_collection_exam);
            noData.setIvEmptyOffest(10);
        }
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        loadData();
    }

    @Override
    protected void loadData() {
        showProgressDialog();
        loadCollectList();
    }

    private void loadCollectList() {
        // The header arrow stays disabled while a request is in flight and is re-enabled in both
        // callbacks.
        mHeaderArrow.setEnabled(false);
        DataProvider.getFavoriteList(this, mSharedSession.getCategoryId(), subjectId, new DataProvider.OnRespondListener<ExamOutlineTreeVo>() {


            @Override
            public void onSuccess(ExamOutlineTreeVo result) {
                mHeaderArrow.setEnabled(true);
                closeProgressDialog();
                // A null result or one with no children shows NO_DATA and hides the tree wrapper.
                if (result != null && ListUtils.isNotEmpty(result.getChildren())) {
                    updateOutlineUI(result);
                    flWrapper.setVisibility(View.VISIBLE);
                    showError(PageErrorStatus.NORMAL);
                } else {
                    showError(PageErrorStatus.NO_DATA);
                    flWrapper.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                mHeaderArrow.setEnabled(true);
                closeProgressDialog();
                flWrapper.setVisibility(View.GONE);
                showError(PageErrorStatus.NET_ERROR);
            }
        });
    }

    private void updateOutlineUI(ExamOutlineTreeVo examOutlineTreeVo) {
        // The wrapper is emptied before the list view is added again, so repeated loads do not
        // stack views. The tree view is created once and then reused through setNode, and
        // expandIds is passed to the node builder.
        flWrapper.removeAllViews();
        TreeNode examReportNode = CommonExam.getWrongCollectNode(examOutlineTreeVo, getActivity(), expandIds);
        if (treeView == null) {
            treeView = new AndroidTreeView(getActivity(), examReportNode);
        } else {
            treeView.setNode(examReportNode);
        }
        mListView = treeView.getListView();
        flWrapper.addView(mListView);
        // initUI runs before initPosition once the new list view is attached.
        initUI();
        initPosition();
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        loadCollectList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshListEvent event) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
