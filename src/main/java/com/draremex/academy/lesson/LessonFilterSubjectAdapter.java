/*
 * Shows a list of subjects as selectable text rows and reports taps through an AdapterView-style
 * item listener. Each bound row is highlighted when its position equals selectPosition, and it
 * keeps its position in its tag. All rows share one click listener, which reads that tag back and
 * passes it to the callback.
 */
package com.draremex.academy.lesson;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.SubjectVo;

import java.util.List;

import com.draremex.academy.R;

public class LessonFilterSubjectAdapter extends RecyclerView.Adapter<LessonFilterSubjectAdapter.ViewHolder> {

    private List<SubjectVo> subjects;
    private Context mContext;
    /**
     * This is the row drawn as highlighted. setSelectPosition only changes this value, so a row
     * shows the new highlight only when it is next bound.
     */
    private int selectPosition;
    private AdapterView.OnItemClickListener onItemClickListener;

    public LessonFilterSubjectAdapter(Context context, List<SubjectVo> subjects, int selectPosition,
                                      AdapterView.OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.subjects = subjects;
        this.selectPosition = selectPosition;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_subject, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectVo vo = subjects.get(position);
        holder.tvName.setSelected(position == selectPosition); //是否高亮
        holder.tvName.setText(vo.getSubjectShortName()); //科目名称
        // The tag carries the adapter position to the shared click listener. For example, a tap on
        // the third row reports 2.
        holder.tvName.setTag(position);
        holder.tvName.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null subject list counts as empty, so the list shows no rows rather than throwing.
        return subjects == null ? 0 : subjects.size();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int positon = (int) v.getTag();
            if (onItemClickListener != null) {
                // No AdapterView exists here, so the parent argument is null and the tag's
                // position is passed as both position and id.
                onItemClickListener.onItemClick(null, v, positon, positon);
            }
        }
    };

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
