package com.draremex.academy.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.databean.ExamContinuePracticeVo;
import com.draremex.academy.databean.ExamPaperEntity;
import com.draremex.academy.databean.ExamPaperPracticeVo;
import com.draremex.academy.databean.ExamPaperStatisticVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The simulation papers (模拟测试), laid out like the past-paper list: row 0 is the
 * continue-practice header when there is one, and the papers follow it.
 */
class ExamSimulationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL = 0;
    private static final int EXAM_CONTINUE = 1;

    /**
     * Told which paper was tapped; position is its index among the papers.
     */
    public interface OnListItemClickListener {
        void onListFragmentItemClick(ExamPaperEntity mCurPaperVo, int position);
    }

    private Context context;
    private OnListItemClickListener mListener;
    private List<ExamPaperEntity> paperVos = new ArrayList<>();
    private ExamContinuePracticeVo continueVo;

    public ExamSimulationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null result is ignored, and the previous data stays.
     */
    public void setData(ExamPaperPracticeVo result) {
        if (result != null) {
            paperVos = result.getPaperVos();
            continueVo = result.getContinuePracticeVo();
            notifyDataSetChanged();
        }
    }

    public void setmListener(OnListItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EXAM_CONTINUE) {
            return new ContinueHolder(new ExamContinueView(context));
        }
        return new PaperHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_official, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaperHolder) {
            ((PaperHolder) holder).bind(continueVo != null ? position - 1 : position);
        } else if (holder instanceof ContinueHolder) {
            ((ContinueHolder) holder).continueView.bindData(continueVo);
        }
    }

    @Override
    public int getItemCount() {
        int count = paperVos != null ? paperVos.size() : 0;
        return continueVo != null ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && continueVo != null ? EXAM_CONTINUE : NORMAL;
    }

    class ContinueHolder extends RecyclerView.ViewHolder {
        ExamContinueView continueView;

        ContinueHolder(ExamContinueView view) {
            super(view);
            continueView = view;
        }
    }

    class PaperHolder extends RecyclerView.ViewHolder {
        TextView txtYear;
        TextView txtCategory;
        TextView txtSubject;
        TextView mTakenInfo;
        TextView mLastScoreInfo;
        ImageView mLock;
        private ExamPaperEntity mCurItem;
        private int mCurPosition;

        PaperHolder(View view) {
            super(view);
            txtYear = (TextView) view.findViewById(R.id.txt_year);
            txtCategory = (TextView) view.findViewById(R.id.txt_category);
            txtSubject = (TextView) view.findViewById(R.id.txt_subject);
            mTakenInfo = (TextView) view.findViewById(R.id.taken_info);
            mLastScoreInfo = (TextView) view.findViewById(R.id.last_score_info);
            mLock = (ImageView) view.findViewById(R.id.lock);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onListFragmentItemClick(mCurItem, mCurPosition);
                    }
                }
            });
        }

        void bind(int position) {
            mCurItem = paperVos.get(position);
            mCurPosition = position;
            txtYear.setText(mCurItem.getTitle());
            txtCategory.setText(mCurItem.getCategoryName());
            txtSubject.setText(mCurItem.getSubjectShortName());
            ExamPaperStatisticVo statisticVo = mCurItem.getPaperStatisticVo();
            if (statisticVo != null) {
                mTakenInfo.setText(context.getString(R.string.oe_st_exam_item_taken_info, statisticVo.getiDoneCount()));
                mLastScoreInfo.setText(context.getString(R.string.oe_exam_item_last_score_info, (int) statisticVo.getScore()));
            } else {
                mTakenInfo.setText("");
                mLastScoreInfo.setText("");
            }
            mLock.setVisibility(mCurItem.isHasAuthority() ? View.GONE : View.VISIBLE);
        }
    }
}
