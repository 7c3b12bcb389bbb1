// Stand-in for AndroidTreeView's TreeNode (com.github.bmelnychuk:atv). Maven Central serves atv 1.2.9,
// but the app was written against a modified copy of it (typed children, getData, isFirst, getPrevious,
// getNext, isLastInTree, FixScrollView, AndroidTreeView.setRoot/getListView), so this stand-in carries
// that API: a node of a tree holding a value, its children, its expanded state and its view holder.
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private int mId;
    private int mLastId;
    private TreeNode mParent;
    private boolean mSelected;
    private boolean mExpanded;
    private boolean mNextSiblingSameLevel;
    private final List<TreeNode> children = new ArrayList<>();
    private BaseNodeViewHolder mViewHolder;
    private TreeNodeClickListener mClickListener;
    private final Object mValue;

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        mValue = value;
    }

    public TreeNode addChild(TreeNode childNode) {
        childNode.mParent = this;
        childNode.mId = ++mLastId;
        children.add(childNode);
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode n : nodes) {
            addChild(n);
        }
        return this;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public int getId() {
        return mId;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public boolean isRoot() {
        return mParent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public Object getValue() {
        return mValue;
    }

    /** The modified copy's name for getValue. */
    public Object getData() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /** The modified copy's name for isSelected. */
    public boolean isChecked() {
        return mSelected;
    }

    public boolean isFirst() {
        return mParent != null && mParent.children.get(0) == this;
    }

    public boolean isLastChild() {
        return mParent != null && mParent.children.get(mParent.children.size() - 1) == this;
    }

    /** True when this node and each ancestor below the root is the last child of its parent. */
    public boolean isLastInTree() {
        for (TreeNode n = this; n.mParent != null; n = n.mParent) {
            if (!n.isLastChild()) {
                return false;
            }
        }
        return true;
    }

    /** The sibling before this node, or null. */
    public TreeNode getPrevious() {
        if (mParent == null) {
            return null;
        }
        int index = mParent.children.indexOf(this);
        return index > 0 ? mParent.children.get(index - 1) : null;
    }

    /** The sibling after this node, or null. */
    public TreeNode getNext() {
        if (mParent == null) {
            return null;
        }
        int index = mParent.children.indexOf(this);
        return index + 1 < mParent.children.size() ? mParent.children.get(index + 1) : null;
    }

    public void setNextSiblingSameLevel(boolean nextSiblingSameLevel) {
        mNextSiblingSameLevel = nextSiblingSameLevel;
    }

    public boolean isNextSiblingSameLevel() {
        return mNextSiblingSameLevel;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public void setClickListener(TreeNodeClickListener listener) {
        mClickListener = listener;
    }

    public TreeNodeClickListener getClickListener() {
        return mClickListener;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /** Makes a node's row view; getView wraps it above the container of the node's children. */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeNode mNode;
        private View mView;
        private LinearLayout mNodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView() {
            if (mView == null) {
                LinearLayout wrapper = new LinearLayout(context);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                View nodeView = createNodeView(mNode, (E) mNode.getValue());
                if (nodeView != null) {
                    wrapper.addView(nodeView);
                }
                mNodeItems = new LinearLayout(context);
                mNodeItems.setOrientation(LinearLayout.VERTICAL);
                mNodeItems.setVisibility(View.GONE);
                wrapper.addView(mNodeItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mView = wrapper;
            }
            return mView;
        }

        public ViewGroup getNodeItemsView() {
            getView();
            return mNodeItems;
        }
    }
}
