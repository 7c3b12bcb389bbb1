/*
 * Fills a RecyclerView with recent study records. Each row shows a title, a description and a
 * formatted time, and a tap opens the ask-question screen for that record through CommonStart. One
 * adapter serves one record kind, chosen by isVideo: QuestionVideoRecord when true,
 * QuestionExamRecord when false. Items that do not match the chosen kind get no text and no
 * listener from onBindViewHolder.
 */
package com.draremex.academy.question;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerCommonAdapter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.QuestionExamRecord;
import com.draremex.academy.databean.QuestionVideoRecord;
import com.draremex.academy.utils.TimeUtils;

import java.util.List;

import com.draremex.academy.R;

/**
 * Rows of recent videos/lives (isVideo) or recent exam items to ask about. A tap opens the ask
 * screen for that source; it answers QuestionSelectionActivity through FinishEvent.
 */
public class QuestionSelectionAdapter<T> extends BaseRecyclerCommonAdapter<T> {

    /**
     * Fixed at construction. It decides which record class onBindViewHolder expects in every row.
     */
    private final boolean isVideo;

    public QuestionSelectionAdapter(BaseAppActivity activity, List<T> list, boolean isVideo) {
        super(activity, list);
        this.isVideo = isVideo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        // The parent is still passed so the layout params are applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_question_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        T item = getItem(position);
        // Both the flag and the runtime type must match. The instanceof check also keeps the cast
        // on the next line from throwing.
        if (isVideo && item instanceof QuestionVideoRecord) {
            final QuestionVideoRecord record = (QuestionVideoRecord) item;
            viewHolder.tvTitle.setText(record.getSourceName());
            viewHolder.tvDesc.setText(record.getSubjectName());
            viewHolder.tvTime.setText(TimeUtils.getFormatDate(record.getRecordTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the record's own source id and source type. The other arguments (-1,
                    // 1, the nulls, 0 and 121) are the same as in the exam branch.
                    CommonStart.toQuestionAddActivity(mActivity, -1, 1, record.getSourceId(), record.getSourceType(),
                            null, record.getSourceName(), null, null, 0, 121);
                }
            });
        } else if (!isVideo && item instanceof QuestionExamRecord) {
            final QuestionExamRecord record = (QuestionExamRecord) item;
            viewHolder.tvTitle.setText(record.getExamTitle());
            viewHolder.tvDesc.setText(record.getOutlineName());
            viewHolder.tvTime.setText(TimeUtils.getFormatDate(record.getRecordTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the exam id is passed as the source id and the source type is the
                    // literal 2. The remaining arguments match the video branch.
                    CommonStart.toQuestionAddActivity(mActivity, -1, 1, record.getExamId(), 2,
                            null, record.getExamTitle(), null, null, 0, 121);
                }
            });
        }
    }

    /**
     * Looks up the three text views once per holder, so binding a recycled row needs no further
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
