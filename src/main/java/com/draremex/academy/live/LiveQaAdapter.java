/*
 * Shows live questions in a RecyclerView, each row with the asker's name, the question text and a
 * stack of answer views underneath. setDatas hands in the list and triggers a full redraw.
 * getItemCount reads that same list, and onBindViewHolder fills one row from the entry at its
 * position. Rows are inflated from a single layout, and their views reach the ViewHolder through
 * its annotated fields.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.LiveQaEntity;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.List;

import com.draremex.academy.R;

public class LiveQaAdapter extends RecyclerView.Adapter<LiveQaAdapter.ViewHolder> {
    List<LiveQaEntity> datas;
    Context mContext;

    public LiveQaAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; false leaves attaching the row to the
        // RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_live_qa_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveQaEntity data = datas.get(position);
        if (data != null) {
            LiveQaVo questionVo = data.getQuestion();
            List<LiveQaVo> answerDatas = data.getAnswers();
            if (questionVo != null) {
                // A question with a null name is shown under the fixed label "学员" instead.
                String name = questionVo.getName() == null ? "学员":questionVo.getName();
                holder.tvName.setText(name);
                holder.tvQuestion.setText(StringUtils.parseHxExpressText(mContext, questionVo.getContent()));
                //answer
                holder.llAnswerWrapper.removeAllViews();
                // The wrapper is emptied just before this, so a recycled row does not keep the
                // answers of its previous item. Each non-null answer then gets its own
                // HtQaAnswerView, added in list order, and null answers are skipped.
                if (!ListUtils.isEmpty(answerDatas)) {
                    for (LiveQaVo answerVo : answerDatas) {
                        if (answerVo != null) {
                            HtQaAnswerView answerView = new HtQaAnswerView(mContext, answerVo);
                            holder.llAnswerWrapper.addView(answerView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setDatas is first
        // called.
        return datas == null? 0:datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_role)
        TextView tvRole;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.ll_answer_wrapper)
        LinearLayout llAnswerWrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from views inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public List<LiveQaEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<LiveQaEntity> datas) {
        this.datas = datas;
        // The list is kept by reference, and every row is redrawn because no finer change
        // information is tracked.
        notifyDataSetChanged();
    }

}
