/*
 * Shows each lesson's name with a selection mark and flips a lesson's selected flag when its row
 * is tapped. After each row bind or toggle, it counts the selected lessons across the whole list
 * and passes that count to the activity. The same list object is handed to the base adapter and
 * kept here, so flags set on tap are what later binds display. The activity given to the
 * constructor must be an OrderApplyLessonActivity, or the cast throws ClassCastException.
 */
package com.draremex.academy.order.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.databean.OrderApplyLessonVo;

import java.util.List;

import com.draremex.academy.R;

public class OrderApplyLessonAdapter extends BaseRecyclerAdapter<OrderApplyLessonVo, OrderApplyLessonAdapter.ViewHolder> {


    private List<OrderApplyLessonVo> mList;
    private OrderApplyLessonActivity mActivity;

    public OrderApplyLessonAdapter(BaseActivity activity, List<OrderApplyLessonVo> list, int layoutId) {
        super(activity, list, layoutId);
        this.mList = list;
        this.mActivity = (OrderApplyLessonActivity) activity;
    }

    @Override
    protected ViewHolder initViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void setData(final ViewHolder holder, final int position) {
        holder.lessonName.setText(mList.get(position).getLessonName());
        holder.rightMark.setSelected(mList.get(position).isSelected());
        // Recounting on every bind costs a full list pass per row; with 3 of 10 lessons selected,
        // each bind reports 3.
        setActivityNumber();
        initListener(holder, position);
    }

    private void initListener(final ViewHolder holder, final int position) {
        // The listener captures the position from bind time, and each bind installs a fresh
        // listener that replaces the old one.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The mark is set to the opposite of the current flag and the flag is then
                // flipped, so both end up matching; a false flag gives a selected mark and a true
                // flag.
                if (mList.get(position).isSelected()) {
                    holder.rightMark.setSelected(false);
                } else {
                    holder.rightMark.setSelected(true);
                }
                mList.get(position).setSelected(!mList.get(position).isSelected());
                setActivityNumber();
            }
        });
    }

    /**
     * Counting the whole list rather than adjusting by one keeps the reported number correct
     * whichever rows were toggled.
     */
    private void setActivityNumber() {
        int number = 0;
        for (OrderApplyLessonVo o : mList) {
            if (o.isSelected()) {
                ++number;
            }
        }
        mActivity.setCheckedNumber(number);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView lessonName;
        private TextView rightMark;

        private LinearLayout llItem;

        /**
         * Child views are looked up once per holder; the casts fail if the layout uses other view
         * types for these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            lessonName = (TextView) itemView.findViewById(R.id.tv_lesson_name);
            rightMark = (TextView) itemView.findViewById(R.id.cb_right_mark);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
