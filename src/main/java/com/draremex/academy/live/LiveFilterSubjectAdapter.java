/*
 * Shows a list of SubjectVo items as tappable short names in a RecyclerView. Each item's checked
 * flag lives on the SubjectVo itself and is mirrored to the TextView's selected state. A tap flips
 * that flag, updates the view and passes the entity to the optional listener. setAllChecked sets
 * every flag at once. The adapter keeps the list reference it was given, so flag changes are
 * visible through getSubjects and to whoever supplied the list.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.SubjectVo;

import java.util.List;

import com.draremex.academy.R;

class LiveFilterSubjectAdapter extends RecyclerView.Adapter<LiveFilterSubjectAdapter.ViewHolder> {

    private Context mContext;

    private List<SubjectVo> subjects;

    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    public LiveFilterSubjectAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_subject, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Selection is re-read from the entity on every bind, so a recycled holder never keeps the
        // previous item's selected state.
        final SubjectVo entity = subjects.get(position);
        holder.tvName.setSelected(entity.isChecked());
        holder.tvName.setText(entity.getSubjectShortName());
        // The listener captures this bind's entity and holder and is replaced at each rebind, so a
        // tap always toggles the item currently shown in that row.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                entity.setChecked(!entity.isChecked());
                holder.tvName.setSelected(entity.isChecked());
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemCheckedChange(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setSubjects supplies a list.
        return subjects == null ? 0 : subjects.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<SubjectVo> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectVo> subjects) {
        this.subjects = subjects;
        notifyDataSetChanged();
    }

    /**
     * Does nothing while no list is set. Otherwise it refreshes once after all flags change, and
     * it never calls the item listener.
     */
    public void setAllChecked(boolean flag) {
        if (subjects != null) {
            for (SubjectVo entity : subjects) {
                entity.setChecked(flag);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    interface OnItemCheckedChangeListener {

        void onItemCheckedChange(SubjectVo entity);
    }

}
