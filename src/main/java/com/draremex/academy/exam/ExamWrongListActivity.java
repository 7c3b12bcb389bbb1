package com.draremex.academy.exam;

import android.os.Bundle;
import android.view.View;

import com.draremex.academy.R;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.RefreshListEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wrong-question book shown as an outline tree, like the favourites list. A row's button opens its
 * wrong questions (ExamWrongActivity). It reloads on every resume and on each RefreshListEvent.
 */
public class ExamWrongListActivity extends BaseExamListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Shared exam state read by the rows and the screens opened from them.
        CommonExam.mExamType = CommonExam.WRONGLIST;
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
            noData.setIvEmpty(R.drawable.no_exam);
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
        loadWrongList();
    }

    private void loadWrongList() {
        mHeaderArrow.setEnabled(false);
        DataProvider.getWrongList(this, mSharedSession.getCategoryId(), subjectId, new DataProvider.OnRespondListener<ExamOutlineTreeVo>() {
            @Override
            public void onSuccess(ExamOutlineTreeVo result) {
                mHeaderArrow.setEnabled(true);
                closeProgressDialog();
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
            public void onFail(String msg) {
                mHeaderArrow.setEnabled(true);
                closeProgressDialog();
                flWrapper.setVisibility(View.GONE);
                showError(PageErrorStatus.NET_ERROR);
            }
        });
    }

    private void updateOutlineUI(ExamOutlineTreeVo examOutlineTreeVo) {
        flWrapper.removeAllViews();
        TreeNode root = CommonExam.getWrongCollectNode(examOutlineTreeVo, getActivity(), expandIds);
        if (treeView == null) {
            treeView = new AndroidTreeView(getActivity(), root);
        } else {
            treeView.setNode(root);
        }
        mListView = treeView.getListView();
        flWrapper.addView(mListView);
        initUI();
        initPosition();
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        loadWrongList();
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
