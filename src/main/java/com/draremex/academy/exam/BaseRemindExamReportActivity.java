/*
 * Base for exam report screens that can show one reminder bubble beside an outline tree leaf that
 * has analysis or video, and that fetches per-outline status. When the shared reminder flag is on,
 * expanding a tree node searches its children for the first such leaf, makes the node the owner
 * and the leaf's name view the anchor, and positions the bubble after the next layout. Collapsing
 * the owner hides the bubble and frees ownership, and an ExamFocusEvent on the EventBus hides it.
 * loadOutlinesStatus requests status for given ids and hands the result to an overridable hook,
 * which getShowOutlines can filter.
 */
package com.draremex.academy.exam;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.event.ExamFocusEvent;
import com.draremex.academy.exam.net.bean.OutlinesStatusVo;
import com.draremex.academy.exam.net.requests.OutlinesStatusRequest;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import io.reactivex.functions.Consumer;
import com.draremex.academy.R;
import io.reactivex.Observable;

public abstract class BaseRemindExamReportActivity extends BaseAppActivity {
    @BindView(R.id.exam_focus_remind_view)
    ImageView exam_focus_remind_view;

    @BindView(R.id.report_scroll)
    View root;

    /**
     * Name view of the chosen leaf; the bubble is placed relative to its screen position.
     */
    private View anchorView;
    /**
     * Tree node that owns the bubble; while it is non-null, expanding any other node leaves the
     * bubble alone.
     */
    private Object anchorObject;
    /**
     * Set to true when a matching leaf is found and never reset in this class; while false,
     * showAndRefreshRemind keeps the bubble hidden.
     */
    private boolean isHasAnalysisOrVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; registration is what lets dissmissExamFocusRemind
        // receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener only reports the tap to VdsAgent; tapping the bubble does nothing else.
        exam_focus_remind_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    /**
     * Delivered on the main thread, so the view can be hidden directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dissmissExamFocusRemind(ExamFocusEvent examFocusEvent) {
        exam_focus_remind_view.setVisibility(View.GONE);
    }

    protected void setTreeNodeExpandOrCollapseRemind(AndroidTreeView treeView) {
        // Read once: if the flag is off now, no click listener is installed, and a later change of
        // the flag does not add one.
        boolean isNeedExamFocusRemind = SharedConfig.getInstance().isNeedExamFocusRemind();
        if (!isNeedExamFocusRemind) {
            return;
        }
        treeView.setOnNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                // An expanded node searches for an anchor unless another node already owns the
                // bubble; otherwise a collapse releases ownership when this node was the owner.
                if (node.isExpanded()) {
                    if (anchorObject != null && anchorObject != node) {
                        return;
                    }
                    List<TreeNode> childs = node.getChildren();
                    boolean needExamFocusRemind = SharedConfig.getInstance().isNeedExamFocusRemind();
                    for (TreeNode childNode : childs) {
                        ExamOutlineTreeVo childExamOutlineTreeVo = (ExamOutlineTreeVo) childNode.getValue();
                        int childDescendingLevel = CommonExam.calculateDescendingLevel(childExamOutlineTreeVo);
                        if (childDescendingLevel == 0 && childExamOutlineTreeVo != null && childExamOutlineTreeVo.getOutlineStatisticVo() != null && childExamOutlineTreeVo.getOutlineStatisticVo().isHasAnalysisOrVideo() && needExamFocusRemind) {
                            isHasAnalysisOrVideo = true;
                            // Child views get their screen position only after layout, so
                            // positioning waits for the next global layout, and the listener
                            // removes itself after one call.
                            final View target = childNode.getViewHolder().getView().findViewById(R.id.info_name);
                            if (target != null) {
                                anchorView = target;
                                anchorObject = node;
                                target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        showAndRefreshRemind();
                                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                            }
                            // Only the first matching child is used, even when its name view is
                            // missing.
                            break;
                        }
                    }
                } else {
                    if (node == anchorObject) {
                        exam_focus_remind_view.setVisibility(View.GONE);
                    }
                    if (anchorObject != null && anchorObject == node) {
                        anchorObject = null;
                    }
                }
            }
        });
    }

    /**
     * Same search as the click handler, for a given node. It ignores the current anchorObject, so
     * a match always takes ownership. Like the handler, it null-checks the statistic, but not the
     * value.
     */
    protected void showAndRefreshRemind(TreeNode node) {
        boolean isNeedExamFocusRemind = SharedConfig.getInstance().isNeedExamFocusRemind();
        if (!isNeedExamFocusRemind) {
            return;
        }
        List<TreeNode> childs = node.getChildren();
        for (TreeNode childNode : childs) {
            ExamOutlineTreeVo childExamOutlineTreeVo = (ExamOutlineTreeVo) childNode.getValue();
            int childDescendingLevel = CommonExam.calculateDescendingLevel(childExamOutlineTreeVo);
            if (childDescendingLevel == 0 && childExamOutlineTreeVo.getOutlineStatisticVo() != null && childExamOutlineTreeVo.getOutlineStatisticVo().isHasAnalysisOrVideo()) {
                final View target = childNode.getViewHolder().getView().findViewById(R.id.info_name);
                isHasAnalysisOrVideo = true;
                if (target != null) {
                    anchorView = target;
                    anchorObject = node;
                    target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            showAndRefreshRemind();
                            target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                break;
            }
        }
    }

    protected void showAndRefreshRemind() {
        boolean needExamFocusRemind = SharedConfig.getInstance().isNeedExamFocusRemind();
        // Does nothing until an anchor has been chosen, or while the flag is off; the bubble then
        // keeps its last state.
        if (anchorView != null && needExamFocusRemind) {
            int[] rootLoc = new int[2];
            root.getLocationOnScreen(rootLoc);
            int[] anchorLoc = new int[2];
            anchorView.getLocationOnScreen(anchorLoc);
            int anchorLoc_x = anchorLoc[0];
            int anchorLoc_y = anchorLoc[1];

            Point displaySize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);

            Rect rect = new Rect(0, 0, displaySize.x, displaySize.y);

            Ln.e("rect = " + rect.toString());
            Ln.e("anchorLoc_x = " + anchorLoc_x + "anchorLoc_y = " + anchorLoc_y);

            // getLocalVisibleRect overwrites rect with the anchor's visible part and returns false
            // when none of it is on screen, so the display-size rect only feeds the log above.
            boolean isHasGlobalVisibleRect = anchorView.getLocalVisibleRect(rect);
            if (!isHasGlobalVisibleRect || !isHasAnalysisOrVideo) {
                exam_focus_remind_view.setVisibility(View.GONE);
                return;
            }

            exam_focus_remind_view.setVisibility(View.VISIBLE);
            // The bubble's layout params must be RelativeLayout params, otherwise this cast
            // throws.
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) exam_focus_remind_view.getLayoutParams());
            // With the anchor at screen (300, 900), root at (0, 200), scrollY 0, and dip2px
            // returning 24 and 270, leftMargin = 300 - 0 - 24 = 276 and topMargin = 900 - 200 -
            // 270 + 0 = 430.
            layoutParams.leftMargin = anchorLoc_x - rootLoc[0] - ScreenUtils.dip2px(getActivity(), 8);
            layoutParams.topMargin = anchorLoc_y - rootLoc[1] - ScreenUtils.dip2px(getActivity(), 90) + root.getScrollY();
            exam_focus_remind_view.setLayoutParams(layoutParams);
        }
    }

    public void loadOutlinesStatus(List<Integer> expandIds) {
        // Returns without a request when ListUtils reports the id list empty, so the hook is not
        // called.
        if (ListUtils.isEmpty(expandIds)) {
            return;
        }
        RequestExcutor.execute(this, new OutlinesStatusRequest(expandIds), new HxJsonCallBack<List<OutlinesStatusVo>>(getActivity(), true) {
            @Override
            public void onFail(Throwable throwable) {
                // Results that arrive after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                // A failure reaches the hook as (false, null).
                loadOutLineStatusResult(false, null);
            }

            @Override
            public void onSuccess(LzyResponse<List<OutlinesStatusVo>> listLzyResponse) {
                if (isFinishing()) {
                    return;
                }
                List<OutlinesStatusVo> outlinesStatusVoList = listLzyResponse.data;
                loadOutLineStatusResult(true, outlinesStatusVoList);

            }
        });
    }

    /**
     * Hook for subclasses; the base version ignores both arguments.
     */
    protected void loadOutLineStatusResult(boolean isSuccess, List<OutlinesStatusVo> outlinesStatusVoList) {
        //do nothing
    }

    /**
     * Maps outlineId to 1 for each status whose showPage is 1, leaves the others out, and gives an
     * empty array for a null list. For example, ids 7 (showPage 1) and 9 (showPage 0) give {7: 1],
     * and a repeated id keeps one entry. Observable.fromIterable with forEach and no scheduler
     * runs synchronously, so the array is full before the return.
     */
    protected SparseArray<Integer> getShowOutlines(List<OutlinesStatusVo> outlinesStatusVoList) {
        final SparseArray<Integer> sparseArray = new SparseArray<>();
        if (outlinesStatusVoList == null) {
            outlinesStatusVoList = new ArrayList<>();
        }
        Observable.fromIterable(outlinesStatusVoList).forEach(new Consumer<OutlinesStatusVo>() {
            @Override
            public void accept(OutlinesStatusVo outlinesStatusVo) throws Exception {
                if (outlinesStatusVo.getShowPage() == 1) {
                    sparseArray.put(outlinesStatusVo.getOutlineId(), outlinesStatusVo.getShowPage());
                }
            }
        });
        return sparseArray;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
