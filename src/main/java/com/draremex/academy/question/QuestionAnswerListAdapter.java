/*
 * Feeds a list of QuestionAnswerVo items into a RecyclerView, one QuestionView per row. Every time
 * a row is bound, the adapter pushes its display options (link visibility, the further-ask flag,
 * the question mode) and two listeners into that row's view. Setters therefore change rows only
 * when those rows are next bound. Only the first row receives the question-view click listener.
 */
package com.draremex.academy.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.databean.QuestionAnswerVo;

import java.util.List;

public class QuestionAnswerListAdapter extends BaseRecyclerAdapter<QuestionAnswerVo,QuestionAnswerListAdapter.QuestionViewHolder> {
    private QuestionView.OnActionListener mOnActionListener;
    private QuestionView.QuestionViewClickListener mQuestionViewClickListener;
    /**
     * Defaults to false, so the link view is shown until setNoLink(true) is called.
     */
    private boolean noLink;
    private boolean noFurtherAsk;
    private int  questionMode;

    public void setOnActionListener(QuestionView.OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    public void setQuestionViewClickListener(QuestionView.QuestionViewClickListener mQuestionViewClickListener) {
        this.mQuestionViewClickListener = mQuestionViewClickListener;
    }

    public void setNoFurtherAsk(boolean noFurtherAsk) {
        this.noFurtherAsk = noFurtherAsk;
    }

    public QuestionAnswerListAdapter(BaseAppActivity activity, List<QuestionAnswerVo> list, boolean noFurtherAsk, int questionMode) {
        super(activity, list,0);
        this.noFurtherAsk=noFurtherAsk;
        this.questionMode =questionMode;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, and every view type gets the same
        // QuestionView; initViewHolder relies on that when it casts the item view.
        return initViewHolder(new QuestionView(mActivity));
    }

    @Override
    protected QuestionViewHolder initViewHolder(View itemView) {
        return new QuestionViewHolder((QuestionView)itemView);
    }

    @Override
    protected void setData(QuestionViewHolder holder, int position) {
        QuestionAnswerVo questionAnswerVo = mList.get(position);
        if(questionAnswerVo!=null) {
            holder.mQuestionView.setShowLinkView(!noLink);
            holder.mQuestionView.bindData(questionAnswerVo,noFurtherAsk,questionMode);
            holder.mQuestionView.setOnActionListener(mOnActionListener);
            // Only row 0 gets the click listener. Other rows are set to null explicitly because a
            // recycled holder that last showed row 0 would otherwise keep its listener.
            if(position == 0) {
                holder.mQuestionView.setQuestionViewClick(mQuestionViewClickListener);
            } else {
                holder.mQuestionView.setQuestionViewClick(null);
            }

        }
    }

    public void setNoLink(boolean noLink) {
        this.noLink = noLink;
    }

    public void setQuestionMode(int questionMode) {
        this.questionMode = questionMode;
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        QuestionView mQuestionView;
        public QuestionViewHolder(QuestionView itemView) {
            super(itemView);
            mQuestionView=itemView;
        }
    }
}
