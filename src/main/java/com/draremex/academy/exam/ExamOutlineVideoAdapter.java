/*
 * Binds a list of OutlineVideoVo items to cards in a RecyclerView. onCreateViewHolder inflates a
 * card, and onBindViewHolder sets its edge margins, click handler and lock or play icon before
 * ExamOutlineVideoHolder.setData fills the name, cover, teacher and duration text. The holder is
 * an inner class, so setData reads the adapter's mActivity for image loading. Tapping a card opens
 * the outline player when the item grants access and otherwise shows a toast.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.TeacherVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.exam.net.bean.OutlineVideoTimePointVo;
import com.draremex.academy.exam.net.bean.OutlineVideoVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.ToastAlone;

import java.util.List;

import com.draremex.academy.R;

public class ExamOutlineVideoAdapter extends RecyclerView.Adapter<ExamOutlineVideoAdapter
        .ExamOutlineVideoHolder> {
    /**
     * Held by reference, not copied; a null list gives zero items through getItemCount.
     */
    private List<OutlineVideoVo> mOutlineVideoVos;
    /**
     * Cast to BaseActivity when a card is clicked, so it has to be one; setData also passes it to
     * ImageLoader.
     */
    private Activity             mActivity;

    public ExamOutlineVideoAdapter(List<OutlineVideoVo> outlineVideoVos, Activity activity) {
        mOutlineVideoVos = outlineVideoVos;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ExamOutlineVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's own layout params are not applied;
        // onBindViewHolder sets the margins itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_exam_outline_video_item, null);
        return new ExamOutlineVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamOutlineVideoHolder holder, int position) {
        // Reuses the item view's current params, cast to MarginLayoutParams, or creates
        // wrap_content ones when it has none.
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (holder.itemView.getLayoutParams() != null) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Outer edges get 15dp and inner sides 7.5dp, so neighbouring cards end up 15dp apart, the
        // same as the outer gaps. With a single item the position 0 branch wins, giving 15dp on
        // the left and 7.5dp on the right.
        if (position == 0) {
            marginLayoutParams.leftMargin = ScreenUtils.dip2px(holder.itemView.getContext(), 15);
            marginLayoutParams.rightMargin = ScreenUtils.dip2px(holder.itemView.getContext(), 7.5F);
            holder.itemView.setLayoutParams(marginLayoutParams);
        } else if (position == getItemCount() - 1) {
            marginLayoutParams.leftMargin = ScreenUtils.dip2px(holder.itemView.getContext(), 7.5F);
            marginLayoutParams.rightMargin = ScreenUtils.dip2px(holder.itemView.getContext(), 15);
            holder.itemView.setLayoutParams(marginLayoutParams);
        } else {
            marginLayoutParams.leftMargin = ScreenUtils.dip2px(holder.itemView.getContext(), 7.5F);
            marginLayoutParams.rightMargin = ScreenUtils.dip2px(holder.itemView.getContext(), 7.5F);
            holder.itemView.setLayoutParams(marginLayoutParams);
        }
        final OutlineVideoVo item = mOutlineVideoVos.get(position);
        holder.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                VideoVo videoVo = item.getVideoVo();
                // Only the first time point is passed to the player; when there is none it gets
                // null.
                OutlineVideoTimePointVo outlineVideoTimePointVo = null;
                if (item.getOutlineVideoTimePointVos() != null && !item
                        .getOutlineVideoTimePointVos().isEmpty()) {
                    outlineVideoTimePointVo = item.getOutlineVideoTimePointVos().get(0);
                }
                if (item.hasAuthority()) {
                    CommonStart.toOutlineVodActivity((BaseActivity) mActivity, videoVo,
                            outlineVideoTimePointVo);
                } else {
                    ToastAlone.longToast(R.string.video_unauthorized);
                }

            }
        });
        holder.setData(item);
        // Starts from the play icon on every bind because holders are recycled. hasAuthority 0
        // swaps in the lock icon, 1 keeps play, and any other value keeps the play icon set here.
        holder.ivIconClick.setImageResource(R.drawable.video_play_image);
        int hasAuthority = item.getHasAuthority();
        if (hasAuthority == 0) {
            holder.ivIconClick.setImageResource(R.drawable.icon_study_point_lock);
        } else if (hasAuthority == 1) {
            holder.ivIconClick.setImageResource(R.drawable.video_play_image);
        }
        VideoVo videoVo = item.getVideoVo();
        if (videoVo != null) {
            String examYear = videoVo.getExamYear();
            // Appends the season suffix to the exam year; when VideoVo is null this text is not
            // touched.
            holder.tvStudySeason.setText(examYear + "考季");
        }
    }

    @Override
    public int getItemCount() {
        return mOutlineVideoVos == null ? 0 : mOutlineVideoVos.size();
    }

    class ExamOutlineVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_btn)
        View     videoBtn;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.video_name_tv)
        TextView  videoNameTv;
        @BindView(R.id.duration_tv)
        TextView  durationTv;
        @BindView(R.id.region_tv)
        TextView  regionTv;
        @BindView(R.id.tv_study_season)
        TextView  tvStudySeason;
        @BindView(R.id.iv_icon_click)
        ImageView ivIconClick;

        public ExamOutlineVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Teacher and duration text are filled only when the item has at least one time point, and
         * the duration comes from the first of them.
         */
        public void setData(OutlineVideoVo outlineVideoVo) {
            if (outlineVideoVo.getOutlineVideoTimePointVos() != null && !outlineVideoVo
                    .getOutlineVideoTimePointVos().isEmpty()) {
                OutlineVideoTimePointVo outlineVideoTimePointVo = outlineVideoVo
                        .getOutlineVideoTimePointVos().get
                                (0);
                try {
                    // Any exception here, including one from a null VideoVo, leaves regionTv
                    // showing "--" and is logged. An empty teacher list gives an empty string, and
                    // two or more teachers give the first two names joined by "、" (A and B become
                    // "A、B"). One teacher gives that name alone. ASCII and full-width commas
                    // inside the names also become "、".
                    List<TeacherVo> teacherVoList = outlineVideoVo.getVideoVo().getTeacherList();
                    String concatRegion = ListUtils.isEmpty(teacherVoList) ? "" : teacherVoList
                            .size() > 1 ?
                            teacherVoList.get(0).getTeacherName() + "、" + teacherVoList.get(
                                    1).getTeacherName() :
                            teacherVoList.get(0).getTeacherName();
                    concatRegion = concatRegion.replaceAll(",", "、").replaceAll("，", "、");
                    regionTv.setText(concatRegion);
                } catch (Exception e) {
                    regionTv.setText("--");
                    Ln.e(e);
                }
                // Seconds between start and end. Under 60 the value shows as seconds; otherwise it
                // shows as minutes rounded up, so 125 gives m=2 and s=5 and shows as 3, while 120
                // shows as 2.
                int duration = outlineVideoTimePointVo.getEndTime() - outlineVideoTimePointVo
                        .getStartTime();

                if (duration < 60) {
                    durationTv.setText(durationTv.getContext().getString(R.string.second_format_str,
                            duration));
                } else {
                    int m = duration / 60;
                    int s = duration % 60;
                    durationTv.setText(durationTv.getContext().getString(R.string
                                    .minute_format_str,
                            s > 0 ? m + 1 : m));
                }

            }
            // This runs for every item outside the try. Without a VideoVo the name and cover are
            // left unchanged.
            if (outlineVideoVo.getVideoVo() != null) {
                videoNameTv.setText(outlineVideoVo.getVideoVo().getVideoName());
                // Loads the cover into ivCover, passing exam_outline_video_bg for both drawable
                // arguments.
                ImageLoader.load(mActivity, outlineVideoVo.getVideoVo().getCoverImg(), ivCover, R
                        .drawable.exam_outline_video_bg, R.drawable.exam_outline_video_bg);
            }
        }
    }
}
