package com.draremex.academy.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.databean.ExamRecord2Vo;
import com.draremex.academy.databean.ExamRecordVo;
import com.draremex.academy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the exam history: one record each, with its title and the time it was saved. A tap
 * goes to the click listener.
 */
class ExamRecordListAdapter extends RecyclerView.Adapter<ExamRecordListAdapter.RecordHolder> {

    /**
     * Told which record was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ExamRecord2Vo data);
    }

    List<ExamRecord2Vo> datas = new ArrayList<>();
    private Context context;
    private int testStatus;
    private OnItemClickListener onItemClickListener;

    /**
     * testStatus is 101 for unfinished records and 102 for finished ones.
     */
    public ExamRecordListAdapter(Context context, int testStatus) {
        this.context = context;
        this.testStatus = testStatus;
    }

    public void clearData() {
        datas.clear();
    }

    public void addStatisticVos(List<ExamRecord2Vo> statisticVos) {
        if (statisticVos != null) {
            datas.addAll(statisticVos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(context);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        final ExamRecord2Vo data = datas.get(position);
        holder.title.setText(data.getTitle());
        ExamRecordVo recordVo = data.getRecordStatisticVo();
        String date = recordVo == null || TextUtils.isEmpty(recordVo.getRecordDate()) ? "" : DateUtil.formatDate(recordVo.getRecordDate());
        holder.info.setText(testStatus == 101 ? "继续做题  " + date : date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView info;

        RecordHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            title = new TextView(context);
            title.setTextColor(context.getResources().getColor(R.color.text_title_color));
            title.setTextSize(16);
            root.addView(title);
            info = new TextView(context);
            info.setTextColor(context.getResources().getColor(R.color.text_body_color));
            root.addView(info);
        }
    }
}
