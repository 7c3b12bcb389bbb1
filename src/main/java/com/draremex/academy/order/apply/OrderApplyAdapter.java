/*
 * Shows application form rows, each either a numeric field the user types into or a tap-to-choose
 * text with an arrow icon. Each row's OrderApplyVo decides which: editable rows show the EditText
 * with the item's hint and hide the choice text and icon, and other rows do the reverse and set
 * the icon from the item. Input rules are applied once per holder when it is created, not on each
 * bind.
 */
package com.draremex.academy.order.apply;

import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;

import java.util.List;

import com.draremex.academy.R;

public class OrderApplyAdapter extends BaseRecyclerAdapter<OrderApplyVo, OrderApplyAdapter.ViewHolder> {

    private List<OrderApplyVo> mList;

    public OrderApplyAdapter(BaseActivity context, List<OrderApplyVo> list, int layoutId) {
        super(context, list, layoutId);
        mList = list;
    }

    @Override
    protected ViewHolder initViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        initListener(viewHolder);
        return viewHolder;
    }

    private void initListener(ViewHolder viewHolder) {
        // Digits only, and at most four characters. These are set at creation because every
        // editable row shares the same rules.
        viewHolder.textEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        viewHolder.textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    @Override
    protected void setData(final ViewHolder viewHolder, final int position) {
        OrderApplyVo orderApply = mList.get(position);
        viewHolder.title.setText(orderApply.getTitle());

        // Each branch sets all three visibilities because a holder is reused across both kinds of
        // row. Values a branch leaves untouched stay stale, but they sit on views that branch
        // hides.
        if (orderApply.isEditable()) {
            viewHolder.textEdit.setHint(orderApply.getTextHint());
            viewHolder.textEdit.setVisibility(View.VISIBLE);
            viewHolder.textChoice.setVisibility(View.GONE);
            viewHolder.rightImage.setVisibility(View.GONE);
        } else {
            viewHolder.textChoice.setHint(orderApply.getTextHint());
            viewHolder.textChoice.setVisibility(View.VISIBLE);
            viewHolder.rightImage.setVisibility(View.VISIBLE);
            viewHolder.textEdit.setVisibility(View.GONE);
            viewHolder.rightImage.setBackgroundResource(orderApply.getRightImage());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        EditText textEdit;
        TextView textChoice;
        ImageView rightImage;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_request_title);
            textEdit = (EditText) itemView.findViewById(R.id.et);
            textChoice = (TextView) itemView.findViewById(R.id.tv_choice);
            rightImage = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
