/*
 * Renders each node of an exam outline tree on the report screen, choosing one of four row layouts
 * from a level computed from the node's outline data. createNodeView inflates the row, keeps a
 * view holder in its tag and calls updateView to fill it. The node's click listener calls
 * updateView again on the same view, so that method derives every shown state from the node each
 * time. Level 0 rows show mastery statistics and can open an outline screen; levels 1 to 3 show a
 * name with an expansion indicator.
 */
package com.draremex.academy.view.nodes.ExamReportThreeView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExamOutlineStatisticVo;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.event.ExamFocusEvent;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.DimentionUtils;

import java.util.List;

import com.unnamed.b.atv.model.TreeNode;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class ExamReportHolder extends TreeNode.BaseNodeViewHolder {

    public ExamReportHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, Object treeAdapter) {
        // The level comes from the node's data, so the cast requires every node to carry an
        // ExamOutlineTreeVo; 0 selects the statistics row and 3 the chapter row.
        final int level = CommonExam.calculateDescendingLevel((ExamOutlineTreeVo) node.getData());
        // A level outside 0 to 3 leaves view null, so updateView does nothing and null is
        // returned.
        View view = null;
        switch (level) {
            case 0:
                // Inflating with a null parent drops the layout root's layout parameters, which is
                // why updateView sets explicit 40dp parameters for levels 1 to 3.
                view = LayoutInflater.from(context).inflate(R.layout.item_exam_tree_4_info, null);
                // The tag keeps the holder so each later refresh reuses the bound views without
                // looking them up again.
                view.setTag(new NodeInfoHolder(view));
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_exam_tree_3_node, null);
                view.setTag(new NodeHolder(view));
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_exam_tree_2_section, null);
                view.setTag(new SectionHolder(view));
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_exam_tree_1_chapter, null);
                view.setTag(new ChapterHolder(view));
                break;
        }
        updateView(view, level, node);
        final View finalView = view;
        node.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object treeAdatper) {
                // Reruns updateView with the level captured at creation, so the indicator and
                // neighbour-based connectors reflect the node's current state.
                updateView(finalView, level, node);
                // The event name joins the current exam type's name with a fixed report-page label
                // and a suffix chosen by node.isExpanded().
                AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "报告页_考点掌握情况_" + (node.isExpanded() ? "展开" : "收起"));
            }
        });
        return view;
    }

    /**
     * Reads the holder back from view's tag; level must be the one used to inflate view, otherwise
     * the cast fails.
     */
    private void updateView(View view, int level, TreeNode node) {
        if (view != null) {
            final ExamOutlineTreeVo treeVo = (ExamOutlineTreeVo) node.getData();
            // May be null; then a level 0 row gets only its name and none of its statistic views
            // are written.
            ExamOutlineStatisticVo outlineStatisticVo = treeVo.getOutlineStatisticVo();
            switch (level) {
                case 0:
                    final NodeInfoHolder nodeInfoHolder = (NodeInfoHolder) view.getTag();
                    nodeInfoHolder.name.setText(treeVo.getOutlineName());
                    if (outlineStatisticVo != null) {
                        // hasAnalysisOrVideo drives three things together: selected state,
                        // highlight colour and whether tapping the name opens the outline screen.
                        nodeInfoHolder.name.setSelected(outlineStatisticVo.isHasAnalysisOrVideo());
                        nodeInfoHolder.name.setTextColor(ContextCompat.getColor(nodeInfoHolder.name.getContext(), outlineStatisticVo.isHasAnalysisOrVideo() ? R.color.color_007AFF : R.color.text_body_color));
                        if(outlineStatisticVo.isHasAnalysisOrVideo()){
                            nodeInfoHolder.name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Turns off the stored focus reminder and posts
                                    // ExamFocusEvent, in that order, before opening the outline
                                    // screen for this outline id.
                                    SharedConfig.getInstance().setNeedExamFocusRemind( false);
                                    EventBus.getDefault().post(new ExamFocusEvent());
                                    CommonStart.toExamOutLineActivity(context, treeVo.getOutlineId());
                                }
                            });
                        }else{
                            // Clearing keeps a name whose flag is false from holding a listener
                            // set on an earlier refresh.
                            nodeInfoHolder.name.setOnClickListener(null);
                        }
                        nodeInfoHolder.tvTotalCount.setText(context.getString(R.string.exam_report_data_total_count, outlineStatisticVo.getExamCount()));
                        nodeInfoHolder.tvCorrectCount.setText(context.getString(R.string.exam_report_data_correct_count, outlineStatisticVo.getCorrectExamCount()));
                        // The rate is scaled to a percentage and truncated by the int cast, so
                        // 0.857 is shown as 85.
                        nodeInfoHolder.tvCorrectRate.setText(context.getString(R.string.exam_report_data_correct_rate, (int) (outlineStatisticVo.getCorrectRate() * 100)));
                        nodeInfoHolder.tvCapability.setText(context.getString(R.string.exam_point, outlineStatisticVo.getAbilityValue()));
                        // Zero hides the arrow and shows the no-change text; otherwise the
                        // absolute value is shown and the sign picks the arrow, so -3 shows 3 with
                        // the down arrow and leaves trend unselected.
                        if (outlineStatisticVo.getAbilityChangeValue() == 0) {
                            nodeInfoHolder.trendIcon.setVisibility(View.GONE);
                            nodeInfoHolder.trendValue.setText(R.string.exam_point_trend_no_change);
                        } else {
                            nodeInfoHolder.trendValue.setText(context.getString(R.string.exam_point_change, Math.abs(outlineStatisticVo.getAbilityChangeValue())));
                            nodeInfoHolder.trendIcon.setImageResource(outlineStatisticVo.getAbilityChangeValue() > 0 ? R.drawable.change_arrow_up : R.drawable.change_arrow_down);
                            nodeInfoHolder.trend.setSelected(outlineStatisticVo.getAbilityChangeValue() > 0);
                        }
                    }
                    // When a parent exists and is not its own parent's last child, the line
                    // wrapper is shown and the body has no left padding; otherwise the wrapper is
                    // hidden and a 15dp left padding takes its place.
                    final TreeNode parent = node.getParent();
                    if (parent != null && !parent.isLastChild()) {
                        nodeInfoHolder.llLine.setVisibility(View.VISIBLE);
                        nodeInfoHolder.rlBody.setPadding(0, DimentionUtils.convertDpToPx(10), 0, DimentionUtils.convertDpToPx(10));
                        // Within that case the line itself is hidden when the parent is the tree
                        // root or the last node in the tree.
                        if ((node.getParent().isRoot() || parent.isLastInTree())) {
                            nodeInfoHolder.line.setVisibility(View.GONE);
                        }
                    } else {
                        nodeInfoHolder.llLine.setVisibility(View.GONE);
                        nodeInfoHolder.rlBody.setPadding(DimentionUtils.convertDpToPx(15), DimentionUtils.convertDpToPx(10), 0, DimentionUtils.convertDpToPx(10));
                    }
                    break;
                case 1:
                    final NodeHolder nodeHolder = (NodeHolder) view.getTag();
                    nodeHolder.name.setText(treeVo.getOutlineName());

                    final TreeNode previous = node.getPrevious();
                    // Becomes 1 when the previous neighbour's data is at a different level; a
                    // missing neighbour or null data keeps it 0.
                    int isFirstLevel = 0;

                    if(previous != null) {

                        ExamOutlineTreeVo preVo = (ExamOutlineTreeVo) previous.getData();
                        if (preVo != null && CommonExam.calculateDescendingLevel(preVo) != CommonExam.calculateDescendingLevel(treeVo)) {
                            isFirstLevel = 1;
                        }
                    }

                    TreeNode next = node.getNext();
                    boolean nextLevelIsLast = false;
                    if(next != null){
                        ExamOutlineTreeVo nextVo = (ExamOutlineTreeVo) next.getData();
                        if(nextVo != null){
                            nextLevelIsLast = CommonExam.calculateDescendingLevel(nextVo) != CommonExam.calculateDescendingLevel(treeVo);
                            // Stores the comparison on the node; true here means the next
                            // neighbour's level differs from this node's.
                            node.setNextSiblingSameLevel(nextLevelIsLast);
                        }
                    }


                    // Example: after a level 2 section row isFirstLevel is 1, so the top connector
                    // is hidden; INVISIBLE keeps its space so the row does not shift.
                    nodeHolder.node_rec_top.setVisibility(!node.isChecked() && isFirstLevel == 0 ? View.VISIBLE : View.INVISIBLE);
                    // The bottom connector hides for the root node or when the next neighbour's
                    // level differs, such as a level 0 statistics row following this one.
                    nodeHolder.recBottom.setVisibility(node.isRoot() || nextLevelIsLast ? View.INVISIBLE : View.VISIBLE);
                    if (node.isExpanded()) {
                        nodeHolder.arrow.setImageResource(R.drawable.arrow_up);
                    } else {
                        nodeHolder.arrow.setImageResource(R.drawable.arrow_down);
                    }
                    // A fixed 40dp height replaces the parameters lost by inflating without a
                    // parent.
                    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimentionUtils.convertDpToPx(40)));
                    break;
                case 2:
                    final SectionHolder sectionHolder = (SectionHolder) view.getTag();
                    sectionHolder.name.setText(treeVo.getOutlineName());
                    if (node.isExpanded()) {
                        sectionHolder.icon.setImageResource(R.drawable.section_expand);
                    } else {
                        sectionHolder.icon.setImageResource(R.drawable.section_collapse);
                    }
                    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimentionUtils.convertDpToPx(40)));
                    break;
                case 3:
                    final ChapterHolder chapterHolder = (ChapterHolder) view.getTag();
                    chapterHolder.name.setText(treeVo.getOutlineName());
                    if (node.isExpanded()) {
                        chapterHolder.icon.setImageResource(R.drawable.chapter_expend);
                    } else {
                        chapterHolder.icon.setImageResource(R.drawable.chapter_collapse);
                    }
                    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimentionUtils.convertDpToPx(40)));
                    break;
            }
        }
    }

    /**
     * Compares ids with the first child of node's parent; a node without a parent, or a parent
     * with an empty child list, makes this throw.
     */
    private boolean isFirst(TreeNode node) {
        TreeNode parent = (TreeNode) node.getParent();
        List children = parent.getChildren();
        if (((TreeNode) children.get(0)).getId() == node.getId()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fields stay package-private so the matching binding class in this package can assign them
     * directly.
     */
    public static class ChapterHolder {
        @BindView(R.id.chapter_icon)
        ImageView icon;
        @BindView(R.id.chapter_name)
        TextView name;

        public ChapterHolder(View view) {
            // ButterKnife.bind fills the annotated fields from view through the matching binding
            // class.
            ButterKnife.bind(this, view);
        }
    }

    public static class SectionHolder {
        @BindView(R.id.section_icon)
        ImageView icon;
        @BindView(R.id.section_name)
        TextView name;

        public SectionHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class NodeHolder {
        @BindView(R.id.node_arrow)
        ImageView arrow;
        @BindView(R.id.node_name)
        TextView name;
        @BindView(R.id.node_rec_bottom)
        View recBottom;
        @BindView(R.id.node_rec_top)
        View node_rec_top;

        public NodeHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class NodeInfoHolder {
        @BindView(R.id.info_name)
        TextView name;
        @BindView(R.id.trend_value)
        TextView trendValue;
        @BindView(R.id.trend_icon)
        ImageView trendIcon;
        @BindView(R.id.rec_bar_top)
        View line;
        @BindView(R.id.ll_line)
        LinearLayout llLine;
        @BindView(R.id.rl_body)
        RelativeLayout rlBody;
        @BindView(R.id.trend)
        LinearLayout trend;
        @BindView(R.id.tv_total_count)
        TextView tvTotalCount;
        @BindView(R.id.tv_correct_count)
        TextView tvCorrectCount;
        @BindView(R.id.tv_correct_rate)
        TextView tvCorrectRate;
        @BindView(R.id.tv_capability)
        TextView tvCapability;
        @BindView(R.id.ll_statistic)
        LinearLayout llStatistic;

        public NodeInfoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
