/*
 * Shows the chapter practice outline as an expandable tree. onCreate registers on EventBus and
 * sets the shared CommonExam type to 101 and practice mode, and beforeInit fixes the difficulty
 * string. loadNodes requests the outline for the session category and subject. A successful
 * response stores the tree in CommonExam.mOutlineTree, rebuilds the AndroidTreeView inside
 * flWrapper and, when a continue-practice record exists, puts a continue view above the outline.
 * Pull-to-refresh, the network-error retry and each RefreshListEvent reload the tree, and the
 * event subscription ends in onDestroy.
 */
package com.draremex.academy.exam;

import android.os.Bundle;
import android.view.ViewGroup;

import com.draremex.academy.databean.ExamContinuePracticeVo;
import com.draremex.academy.databean.ExamOutlinePracticeVo;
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

/**
 * The chapter practice index page.
 */
public class ExamChapterListActivity extends BaseExamListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshListEvent reloads reach only a
        // live screen.
        EventBus.getDefault().register(this);
        CommonExam.mExamType = 101;
        CommonExam.isPracticeMode = true;
        setContentView(R.layout.activity_exam_chapter_list);

        // The header arrow stays disabled until a load ends in success or failure.
        mHeaderArrow.setEnabled(false);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        CommonExam.mExamDifficulty = "111";
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void loadData() {
        loadNodes(true);
    }

    /**
     * 加载数据
     */
    private void loadNodes(boolean isDiolog) {
        // Pull-to-refresh passes false, so no progress dialog is shown for it.
        if (isDiolog) {
            showProgressDialog();
        }
        mHeaderArrow.setEnabled(false);

        DataProvider.getOutLineTree(this, String.valueOf(mSharedSession.getCategoryId()), String.valueOf(subjectId), CommonExam
                        .mExamDifficulty,
                new DataProvider.OnRespondListener<ExamOutlinePracticeVo>() {

                    @Override
                    protected void onSuccess(ExamOutlinePracticeVo data) {
                        super.onSuccess(data);
                        if (!isFinish()) {
                            mHeaderArrow.setEnabled(true);
                            closeProgressDialog();

                            if (data != null) {
                                ExamOutlineTreeVo outlineTreeVo = data.getOutlineTreeVo();
                                ExamContinuePracticeVo continuePracticeVo = data.getContinuePracticeVo();
                                // An outline without children counts as no data; a null response
                                // leaves the page state unchanged.
                                if (outlineTreeVo == null || !ListUtils.isNotEmpty(outlineTreeVo.getChildren())) {
                                    showError(PageErrorStatus.NO_DATA);
                                } else {
                                    CommonExam.mOutlineTree = outlineTreeVo;
                                    updateOutlineUI(outlineTreeVo, continuePracticeVo);
                                    showError(PageErrorStatus.NORMAL);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        if (!isFinish()) {
                            mHeaderArrow.setEnabled(true);
                            closeProgressDialog();
                            showError(PageErrorStatus.NET_ERROR);
                        }
                    }
                });
    }

    /**
     * 加载大纲树UI
     */
    private void updateOutlineUI(ExamOutlineTreeVo outlineTreeVo, ExamContinuePracticeVo continuePracticeVo) {
        flWrapper.removeAllViews();

        // Nodes listed in expandIds are expanded; the last argument tells the builder whether the
        // continue record is absent.
        TreeNode root = CommonExam.getOutlineNode(outlineTreeVo, getActivity(), expandIds, continuePracticeVo == null);
        // The tree view is created once and reused on later loads by swapping its root.
        if (treeView == null) {
            treeView = new AndroidTreeView(getActivity(), root);
        } else {
            treeView.setRoot(root);
        }
        mListView = treeView.getView();
        flWrapper.addView(mListView);
        initUI();
        initPosition();

        if (continuePracticeVo != null) {
            ExamContinueView continueView = new ExamContinueView(this);
            continueView.bindData(continuePracticeVo);
            // The continue view goes at index 0 of the tree view's first child, above the outline;
            // it is skipped if that view is not a ViewGroup.
            if (mListView instanceof ViewGroup) {
                ViewGroup layout = (ViewGroup) ((ViewGroup) mListView).getChildAt(0);
                layout.addView(continueView, 0);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        noData.setIvEmpty(R.drawable.no_exam);
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        loadNodes(false);
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        showError(PageErrorStatus.NORMAL);
        showProgressDialog();
        loadNodes(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshListEvent event) {
        // Runs on the main thread, so the reload can touch views; it shows the progress dialog.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
