// Stand-in for AndroidTreeView's AndroidTreeView, as in the modified copy the app used (see TreeNode):
// shows a TreeNode tree as nested rows in a FixScrollView. A tap on a row toggles the node (building
// its children's rows on first expansion), then tells the node's own listener and the tree's listener.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unnamed.b.atv.model.TreeNode;

/**
 * Builds each child's row when its parent is first shown or expanded, and after a tap toggles the
 * node before calling the listeners. It calls both the node's own listener and the tree's, where
 * the library's view calls the tree's listener only when the node has none. A node without a view
 * holder gets a blank View as its row, where the library's default holder shows the node's value
 * as text.
 */
public class AndroidTreeView {
    private final Context mContext;
    private TreeNode mRoot;
    private TreeNode.TreeNodeClickListener nodeClickListener;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setRoot(TreeNode root) {
        mRoot = root;
    }

    /** The modified copy's second name for setRoot. */
    public void setNode(TreeNode root) {
        mRoot = root;
    }

    public void setOnNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        nodeClickListener = listener;
    }

    /** Builds the tree's scroll view; its only child is the column of top-level rows. */
    public View getView() {
        FixScrollView view = new FixScrollView(mContext);
        final LinearLayout items = new LinearLayout(mContext);
        items.setOrientation(LinearLayout.VERTICAL);
        view.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.setViewHolder(new TreeNode.BaseNodeViewHolder(mContext) {
            @Override
            public View createNodeView(TreeNode node, Object value) {
                return null;
            }

            @Override
            public ViewGroup getNodeItemsView() {
                return items;
            }
        });
        mRoot.setExpanded(true);
        addChildren(mRoot);
        return view;
    }

    public View getListView() {
        return getView();
    }

    private void addChildren(TreeNode parent) {
        ViewGroup container = parent.getViewHolder().getNodeItemsView();
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        for (final TreeNode child : parent.getChildren()) {
            if (child.getViewHolder() == null) {
                child.setViewHolder(new TreeNode.BaseNodeViewHolder(mContext) {
                    @Override
                    public View createNodeView(TreeNode node, Object value) {
                        return new View(mContext);
                    }
                });
            }
            View childView = child.getViewHolder().getView();
            if (childView.getParent() != null) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            container.addView(childView);
            View row = ((ViewGroup) childView).getChildCount() > 1 ? ((ViewGroup) childView).getChildAt(0) : childView;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNodeClick(child);
                }
            });
            if (child.isExpanded()) {
                addChildren(child);
            }
        }
    }

    private void onNodeClick(TreeNode node) {
        if (node.isExpanded()) {
            node.setExpanded(false);
            node.getViewHolder().getNodeItemsView().setVisibility(View.GONE);
        } else {
            node.setExpanded(true);
            addChildren(node);
        }
        if (node.getClickListener() != null) {
            node.getClickListener().onClick(node, node.getValue());
        }
        if (nodeClickListener != null) {
            nodeClickListener.onClick(node, node.getValue());
        }
        if (!node.isExpanded()) {
            node.getViewHolder().getNodeItemsView().setVisibility(View.GONE);
        }
    }
}
