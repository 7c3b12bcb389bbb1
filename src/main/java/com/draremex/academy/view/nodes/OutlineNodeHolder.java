/*
 * Builds the row view for each outline tree node, choosing one of three layouts and binders by the
 * node's level relative to rootTree. createNodeView inflates the layout, wraps it in a
 * Chapter3Holder, Chapter2Holder or Chapter1Holder, binds it once through update(), and installs a
 * node click listener that keeps the shared expandNodes list of outline ids in step with expand
 * and collapse and rebinds the row. Each update() re-expands nodes whose id is in expandNodes,
 * then fills title, progress bar, done/total text and correct-rate text and wires the do-exam and
 * progress-popup clicks through CommonExam.
 */
package com.draremex.academy.view.nodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.List;

import com.unnamed.b.atv.model.TreeNode;
import com.draremex.academy.R;

public class OutlineNodeHolder extends TreeNode.BaseNodeViewHolder {

    /**
     * Outline ids of expanded nodes; the caller's list is changed in place, so the caller sees
     * every add and remove.
     */
    private List<Integer> expandNodes;
    /**
     * Reference tree that the level in createNodeView is measured against.
     */
    private ExamOutlineTreeVo rootTree;
    /**
     * Data of the node most recently passed to createNodeView; update() and the click listener
     * read this field rather than their own entity.
     */
    private ExamOutlineTreeVo treeVo ;
    /**
     * When false, the first top-level row hides its top spacer.
     */
    private final boolean topMargin;

    public OutlineNodeHolder(Context context, ExamOutlineTreeVo rootTree, List<Integer> expandNodes, boolean topMargin) {
        super(context);
        this.rootTree = rootTree;
        this.expandNodes = expandNodes;
        this.topMargin = topMargin;
    }

    /**
     * 该method返回根据node数据绘制的view
     *
     * @return view
     */
    @Override
    public View createNodeView(final TreeNode node, Object extraDate) {
        treeVo = (ExamOutlineTreeVo) node.getData();
        // 0 selects the top-level layout, 1 the second-level layout, and any other value,
        // negatives included, the innermost layout.
        int level = CommonExam.calculateAscendLevel(rootTree, treeVo);
        Ln.e("updateOutlineUI level = " + level);
        View convertView = null;
        final Updatable updatable;
        switch (level){
            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_parent_group, null);
                // The tag lets code that holds only the view reach its binder.
                updatable = new Chapter3Holder(convertView,node);
                convertView.setTag(updatable);
                break;
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_child_group, null);
                updatable = new Chapter2Holder(convertView,node);
                convertView.setTag(updatable);
                break;
            default:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_child_child, null);
                updatable = new Chapter1Holder(convertView,node);
                convertView.setTag(updatable);
                break;
        }
        // Binds the data once at creation; the click listener calls update() again after each
        // toggle.
        updatable.update();

        node.setClickListener(new TreeNode.TreeNodeClickListener() {

            @Override
            public void onClick(TreeNode nodeClick, Object lastParentPath) {

                // A leaf, or a node whose data has no children, is forced collapsed and not
                // rebound.
                if (nodeClick.isLeaf() || ListUtils.isEmpty(treeVo.getChildren())) {
                    nodeClick.setExpanded(false);
                } else {
                    // Records the id when the node reports expanded after the click and drops it
                    // otherwise, so later update() calls can restore the state.
                    if (expandNodes != null) {
                        if (nodeClick.isExpanded()) {
                            expandNodes.add(treeVo.getOutlineId());
                        } else {
                            // Integer.valueOf selects List.remove(Object); remove(int) would treat
                            // the id as an index.
                            expandNodes.remove(Integer.valueOf(treeVo.getOutlineId()));
                        }
                    }
                    updatable.update();
                }
            }
        });
        return convertView;
    }

    /**
     * Top-level row.
     */
    class Chapter3Holder implements Updatable {
        TreeNode node;
        ExamOutlineTreeVo entity;
        TextView tv_expand_1_title;
        ImageView iv_1_expand_btn;
        ProgressBar pb_1_progress;
        TextView tv_do_exam_progress;
        TextView tv_right_rate;
        ImageView iv_do_exam;
        RelativeLayout rl_background;
        /**
         * Spacer above the row, hidden only for the first node when topMargin is false.
         */
        View top_space;
        private final View view;


        /**
         * Looks up every child view once; findViewById returns null for an id the inflated layout
         * lacks.
         */
        public Chapter3Holder(View view, TreeNode node) {
            this.view = view;
            this.node = node;
            entity = (ExamOutlineTreeVo) node.getData();
            tv_expand_1_title = (TextView) view.findViewById(R.id.tv_expand_1_title);
            iv_1_expand_btn = (ImageView) view.findViewById(R.id.iv_1_expand_btn);
            pb_1_progress = (ProgressBar) view.findViewById(R.id.pb_1_progress);
            tv_do_exam_progress = (TextView) view.findViewById(R.id.tv_do_exam_progress);
            tv_right_rate = (TextView) view.findViewById(R.id.tv_do_exam_right_rate);
            iv_do_exam = (ImageView) view.findViewById(R.id.iv_do_exam);
            rl_background = (RelativeLayout) view.findViewById(R.id.rl_background);
            top_space = view.findViewById(R.id.top_space);
        }

        @Override
        public void update() {
            // Restores expansion for ids recorded earlier; it never collapses, so a node absent
            // from the list keeps whatever state it already has.
            if (expandNodes.contains(treeVo.getOutlineId())) {
                    node.setExpanded(true);
                }

            if (entity != null) {
                if (node.isFirst() && !topMargin) {
                    top_space.setVisibility(View.GONE);
                } else {
                    top_space.setVisibility(View.VISIBLE);
                }

                tv_expand_1_title.setText(entity.getOutlineName());
                // The arrow follows the node's current expanded state, which the check above may
                // just have set.
                if (node.isExpanded()) {
                    iv_1_expand_btn.setImageResource(R.drawable.chapter_expend);
                } else {
                    iv_1_expand_btn.setImageResource(R.drawable.chapter_collapse);
                }
                // The * 1.0 forces floating-point division: 3 done of 12 gives 3.0 / 12 * 100 =
                // 25.0, cast to progress 25. With 0 done of 0, 0.0 / 0 is NaN, which casts to 0.
                double rate = (entity.getOutlineStatisticVo().getDoneExamCount() * 1.0) / entity.getOutlineStatisticVo().getExamCount() * 100;
                pb_1_progress.setProgress((int) rate);
                tv_do_exam_progress.setText(entity.getOutlineStatisticVo().getDoneExamCount() + "/" + entity.getOutlineStatisticVo().getExamCount());
                // Fills the rightRate string resource format with the rate as
                // CommonUtils.convertRate renders it.
                tv_right_rate.setText(String.format(context.getResources().getString(R.string.rightRate), CommonUtils.convertRate(entity.getOutlineStatisticVo().getCorrectRate())));

                int level = CommonExam.calculateDescendingLevel(treeVo);
                // The do-exam button is shown only when calculateDescendingLevel for the node is 2
                // or less.
                iv_do_exam.setVisibility(level > 2 ? View.GONE : View.VISIBLE);
                iv_do_exam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The instrumentation hook runs first, then the analytics event is logged,
                        // then the exam opens for this row's entity.
                        VdsAgent.onClick(this, v);
                        AnalyzeUtils.event("章节精练首页_点击按章做题按钮");
                        CommonExam.doExam(context, entity);
                    }
                });
                tv_do_exam_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AnalyzeUtils.event("章节精练首页_点击做题进度弹窗");
                        // Opens the progress popup anchored to this row's view; context must be a
                        // BaseAppActivity or the cast throws.
                        CommonExam.popExamProgressWindow((BaseAppActivity) context, view, entity);
                    }
                });
            }
        }
    }

    /**
     * Binder for second-level rows (level 1): like the top level but without the spacer, and with
     * a greyed do-exam image when the node has no exams.
     */
    class Chapter2Holder implements Updatable {
        TreeNode node;
        ExamOutlineTreeVo entity;
        private TextView tv_item_title;
        private ImageView iv_expand_icon;
        private ProgressBar pb_item_progress;
        private TextView tv_do_exam_progress;
        private TextView tv_do_exam_right_rate;
        private ImageView iv_do_exam;
        private final View view;

        public Chapter2Holder(View view, TreeNode node) {
            this.view = view;
            this.node = node;
            entity = (ExamOutlineTreeVo) node.getData();
            tv_item_title = (TextView) view.findViewById(R.id.tv_expand_1_title);
            pb_item_progress = (ProgressBar) view.findViewById(R.id.pb_1_progress);
            tv_do_exam_progress = (TextView) view.findViewById(R.id.tv_do_exam_progress);
            tv_do_exam_right_rate = (TextView) view.findViewById(R.id.tv_do_exam_right_rate);
            iv_do_exam = (ImageView) view.findViewById(R.id.iv_do_exam);
            iv_expand_icon = (ImageView) view.findViewById(R.id.iv_1_expand_btn);
        }

        @Override
        public void update() {
            if (expandNodes.contains(treeVo.getOutlineId())) {
                    node.setExpanded(true);
                }

            if (entity != null) {
                // A leaf hides the arrow but keeps its space, since an INVISIBLE view still takes
                // part in layout.
                if (node.isLeaf()) {
                    iv_expand_icon.setVisibility(View.INVISIBLE);
                }
                iv_do_exam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AnalyzeUtils.event("章节精练首页_点击按章做题按钮");
                        CommonExam.doExam(context, entity);
                    }
                });
                tv_do_exam_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AnalyzeUtils.event("章节精练首页_点击做题进度弹窗");
                        CommonExam.popExamProgressWindow((BaseAppActivity) context,view,entity);
                    }
                });
                tv_item_title.setText(entity.getOutlineName());
                // The expanded arrow needs both expanded and non-leaf, so a leaf always gets the
                // collapsed image.
                if (node.isExpanded() && !node.isLeaf()) {
                    iv_expand_icon.setImageResource(R.drawable.section_expand);
                } else {
                    iv_expand_icon.setImageResource(R.drawable.section_collapse);
                }
                // An exam count of zero or less swaps in the disabled button image; the click
                // listener set above stays in place.
                if (entity.getOutlineStatisticVo().getExamCount() <= 0) {
                    iv_do_exam.setImageResource(R.drawable.do_exam_button_disenable);
                } else {
                    iv_do_exam.setImageResource(R.drawable.do_exam_button);
                }
                double rate = (entity.getOutlineStatisticVo().getDoneExamCount() * 1.0) / entity.getOutlineStatisticVo().getExamCount() * 100;
                pb_item_progress.setProgress((int) rate);
                tv_do_exam_progress.setText(entity.getOutlineStatisticVo().getDoneExamCount() + "/" + entity.getOutlineStatisticVo().getExamCount());
                // context.getString with format arguments does the same formatting as the
                // String.format call in the top-level binder.
                tv_do_exam_right_rate.setText(context.getString(R.string.rightRate, CommonUtils.convertRate(entity.getOutlineStatisticVo().getCorrectRate())));
            }
        }
    }


    /**
     * Binder for every row at level 2 or deeper, drawing connector lines above and below the row;
     * unlike the other two it binds without a null check on entity.
     */
    class Chapter1Holder implements Updatable {
        TreeNode node;
        ExamOutlineTreeVo entity;
        private final View view;
        private TextView tv_item_title;
        private ProgressBar pb_item_progress;
        private TextView tv_do_exam_progress;
        private TextView tv_do_exam_right_rate;
        private View down_line_view;
        private View up_line_view;
        private ImageView iv_do_exam;

        public Chapter1Holder(View view, TreeNode node) {
            this.view = view;
            this.node = node;
            entity = (ExamOutlineTreeVo) node.getData();
            tv_item_title = (TextView) view.findViewById(R.id.tv_expand_1_title);
            pb_item_progress = (ProgressBar) view.findViewById(R.id.pb_1_progress);
            tv_do_exam_progress = (TextView) view.findViewById(R.id.tv_do_exam_progress);
            tv_do_exam_right_rate = (TextView) view.findViewById(R.id.tv_do_exam_right_rate);
            down_line_view = (View) view.findViewById(R.id.down_line_view);
            up_line_view = (View) view.findViewById(R.id.up_line_view);
            iv_do_exam = (ImageView) view.findViewById(R.id.iv_do_exam);
        }

        @Override
        public void update() {
            if (expandNodes.contains(treeVo.getOutlineId())) {
                node.setExpanded(true);
            }
            iv_do_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AnalyzeUtils.event("章节精练首页_点击按节做题按钮");
                    ExamOutlineTreeVo treeVo = entity;
                    CommonExam.doExam(context,treeVo);
                }
            });
            tv_do_exam_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AnalyzeUtils.event("章节精练首页_点击做题进度弹窗");
                    CommonExam.popExamProgressWindow((BaseAppActivity)context,view,entity);
                }
            });
            // Prefixing an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            tv_item_title.setText("" + entity.getOutlineName());
            // The line below is hidden on the last child and the line above on the first node, so
            // the connectors stop at the first and last rows.
            if (node.isLastChild()) {
                down_line_view.setVisibility(View.INVISIBLE);
            } else {
                down_line_view.setVisibility(View.VISIBLE);
            }

            up_line_view.setVisibility(node.isFirst() ?  View.INVISIBLE : View.VISIBLE);
            if (entity.getOutlineStatisticVo().getExamCount() <= 0) {
                iv_do_exam.setImageResource(R.drawable.do_exam_button_disenable);
            } else {
                iv_do_exam.setImageResource(R.drawable.do_exam_button);
            }
            double rate = (entity.getOutlineStatisticVo().getDoneExamCount() * 1.0) / entity.getOutlineStatisticVo().getExamCount() * 100;
            pb_item_progress.setProgress((int) rate);
            tv_do_exam_progress.setText(entity.getOutlineStatisticVo().getDoneExamCount() + "/" + entity.getOutlineStatisticVo().getExamCount());
            tv_do_exam_right_rate.setText(context.getString(R.string.rightRate, CommonUtils.convertRate(entity.getOutlineStatisticVo().getCorrectRate())));
        }
    }
}
