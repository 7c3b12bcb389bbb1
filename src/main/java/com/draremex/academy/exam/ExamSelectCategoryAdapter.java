/*
 * Adapts a list of subjects into rows built from the exam-category item layout, showing each
 * subject's short name. One row, at selectIndex, is drawn as selected: its title view is marked
 * selected and its background uses the list background color, while every other row is white.
 * setSelectIndex only stores the index, so the highlight moves when rows are bound again.
 */
package com.draremex.academy.exam;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseCommonAdapter;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.view.BaseViewHolder;

import java.util.List;

import com.draremex.academy.R;

public class ExamSelectCategoryAdapter extends BaseCommonAdapter<SubjectVo, ExamSelectCategoryAdapter.ViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another index.
     */
    private int selectIndex;

    public ExamSelectCategoryAdapter(BaseAppActivity activity, List<SubjectVo> data) {
        super(activity, data, R.layout.item_exam_category);
    }

    @Override
    protected ExamSelectCategoryAdapter.ViewHolder initViewHolder(View convertView) {
        // Replaces the row's layout params with full width and a fixed height taken from the d_50
        // dimension.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.d_50)));
        return new ViewHolder(convertView);
    }

    @Override
    protected void setData(ExamSelectCategoryAdapter.ViewHolder holder, int pos) {
        SubjectVo vo = getItem(pos);

        // Both the selected state and the background are set for every position because rows are
        // recycled, and a reused row would otherwise keep an old highlight.
        holder.tvCategoryTitle.setSelected(pos == selectIndex);

        if (pos == selectIndex) {
            holder.rlCategoryRootBox.setBackgroundResource(R.color.list_background_color);
        } else {
            holder.rlCategoryRootBox.setBackgroundResource(R.color.white);
        }

        // A null item leaves the title text as it was, which on a recycled row is the previous
        // subject's name.
        if (vo != null) {
            holder.tvCategoryTitle.setText(vo.getSubjectShortName());
        }
    }

    /**
     * Does not refresh the list, so the caller must trigger a rebind for the change to show.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_category_title)
        TextView tvCategoryTitle;

        @BindView(R.id.rl_category_root_box)
        RelativeLayout rlCategoryRootBox;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
