/*
 * Builds the view for one node of an outline tree of wrong or saved questions. The layout depends
 * on the node's depth below rootTree, the top level getting a group layout and deeper levels a
 * child layout. The shared expandNodes list decides which nodes open when their view is built and
 * is updated on each tap, so whoever holds the same list sees which outline ids are open. The
 * start button routes to wrong-question or saved-question practice by the global
 * CommonExam.mExamType.
 */
package com.draremex.academy.view.nodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

import com.unnamed.b.atv.model.TreeNode;

/**
 * One outline row of the wrong-question or favourites tree: its name, how many questions it holds
 * and a button that starts them. expandNodes holds the outline ids to show expanded and is shared
 * with the caller.
 */
public class WrongCollectNodeHolder extends TreeNode.BaseNodeViewHolder {

    private List<Integer> expandNodes;
    private ExamOutlineTreeVo rootTree;

    public WrongCollectNodeHolder(Context context, ExamOutlineTreeVo rootTree, List<Integer> expandNodes) {
        super(context);
        this.rootTree = rootTree;
        this.expandNodes = expandNodes;
    }

    @Override
    public View createNodeView(final TreeNode node, Object extraDate) {
        final ExamOutlineTreeVo entity = (ExamOutlineTreeVo) node.getData();
        int level = CommonExam.calculateAscendLevel(rootTree, entity);
        // Depth 0 picks the parent-group layout; any other depth picks the child-group layout.
        final View view = LayoutInflater.from(context).inflate(level == 0 ? R.layout.item_exam_parent_group : R.layout.item_exam_child_group, null);
        TextView title = (TextView) view.findViewById(R.id.tv_expand_1_title);
        TextView count = (TextView) view.findViewById(R.id.tv_do_exam_progress);
        TextView rightRate = (TextView) view.findViewById(R.id.tv_do_exam_right_rate);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.pb_1_progress);
        ImageView doExam = (ImageView) view.findViewById(R.id.iv_do_exam);
        final ImageView expandIcon = (ImageView) view.findViewById(R.id.iv_1_expand_btn);

        // Nodes listed in expandNodes are opened before the icon is drawn; nodes not listed are
        // left as they are, not closed.
        if (expandNodes != null && expandNodes.contains(entity.getOutlineId())) {
            node.setExpanded(true);
        }
        title.setText(entity.getOutlineName());
        // A missing statistics object counts as zero questions.
        int examCount = entity.getOutlineStatisticVo() == null ? 0 : entity.getOutlineStatisticVo().getExamCount();
        count.setText(examCount + "道");
        // This tree hides progress and right rate and shows only the question count.
        progress.setVisibility(View.GONE);
        rightRate.setVisibility(View.GONE);
        updateExpandIcon(node, expandIcon);
        doExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonExam.mExamType == CommonExam.WRONGLIST) {
                    CommonExam.doWrongExam(context, entity);
                } else {
                    CommonExam.doCollectExam(context, entity);
                }
            }
        });

        node.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode nodeClick, Object lastParentPath) {
                // Leaves and outlines with an empty child list are kept closed, so the icon never
                // marks them open.
                if (nodeClick.isLeaf() || ListUtils.isEmpty(entity.getChildren())) {
                    nodeClick.setExpanded(false);
                } else if (expandNodes != null) {
                    // Records the node's expanded state as read at this point: its id is added
                    // when it reads expanded and removed otherwise.
                    if (nodeClick.isExpanded()) {
                        expandNodes.add(entity.getOutlineId());
                    } else {
                        // Integer.valueOf selects remove(Object), which removes the id value; a
                        // plain int would call remove(int) and treat the id as an index.
                        expandNodes.remove(Integer.valueOf(entity.getOutlineId()));
                    }
                }
                updateExpandIcon(nodeClick, expandIcon);
            }
        });
        return view;
    }

    private void updateExpandIcon(TreeNode node, ImageView expandIcon) {
        if (expandIcon == null) {
            return;
        }
        // Leaves hide the icon but keep its space (INVISIBLE, not GONE); other nodes show the open
        // or closed drawable.
        if (node.isLeaf()) {
            expandIcon.setVisibility(View.INVISIBLE);
        } else {
            expandIcon.setImageResource(node.isExpanded() ? R.drawable.section_expand : R.drawable.section_collapse);
        }
    }
}
