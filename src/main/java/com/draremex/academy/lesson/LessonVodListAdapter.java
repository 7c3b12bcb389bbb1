/*
 * Fills the rows of a course's video list, switching each row between a trial/buy look and a
 * watch-progress look. isAudition decides the mode: trial applies only when a sale item exists and
 * has not been purchased. setData reads one VideoVo per position and sets the title, duration,
 * exercise and outline counts, the last-watch bar (through showLastPlay) and either the trial
 * label or the progress circle. It then wires the row click to the pay-order screen or the video
 * screen. The click handlers read the adapter's fields when tapped, not when the row was bound.
 */
package com.draremex.academy.lesson;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.CircleProgressView;
import com.draremex.academy.view.VerticalImageSpan;

import java.util.List;

import com.draremex.academy.R;

public class LessonVodListAdapter extends BaseRecyclerAdapter<VideoVo, LessonVodListAdapter.VodViewHolder> {

    private boolean mIsFreeCourse;
    private GoodsModuleVo mGoodsModuleVo;
    private Goods4SaleVo mGoods4SaleVo;
    /**
     * -1 means the launch type is chosen at click time, 205 in trial mode and 201 otherwise; any
     * other value is passed to toVodActivity unchanged.
     */
    private int mCourseType;

    /**
     * Built once and appended to the title of every new video, so all rows share one instance.
     */
    SpannableString mSpannableString;

    public LessonVodListAdapter(BaseAppActivity activity,
                                List<VideoVo> courselist,
                                GoodsModuleVo goodsModuleVo,
                                Goods4SaleVo goods4SaleVo,
                                boolean isFreeCourse ,
                                int courseType) {
        super(activity, courselist, R.layout.item_lesson_vod_data);
        mGoodsModuleVo = goodsModuleVo;
        mGoods4SaleVo = goods4SaleVo;
        mIsFreeCourse = isFreeCourse;
        mCourseType = courseType ;
        mSpannableString = new SpannableString(" new");
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(mActivity,R.drawable.lesson_new);
        // The span covers characters 1 to 3, so "new" is drawn as the lesson_new image and the
        // leading space stays as a gap after the title.
        mSpannableString.setSpan(verticalImageSpan, 1, 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected VodViewHolder initViewHolder(View v) {
        VodViewHolder holder = new VodViewHolder(v);
        return holder;
    }

    @Override
    protected void setData(VodViewHolder holder, int position) {
        final VideoVo item = getItem(position);
        // A null item hides the whole row and returns early, leaving the other widgets in whatever
        // state the recycled holder had.
        if (item == null) {
            holder.layoutVod.setVisibility(View.GONE);
            return;
        } else {
            // Both dividers are set on every bind because holders are recycled: the first row
            // shows lineSpace, and every other row shows line.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
                holder.lineSpace.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.lineSpace.setVisibility(View.GONE);
            }

            holder.layoutVod.setVisibility(View.VISIBLE);

            holder.txtTitle.setText(item.getVideoName());
            if (item.isNewVideo()){
                // setText above replaces the old text, so a recycled row never gets the new-video
                // marker twice.
                holder.txtTitle.append(mSpannableString);
            }
            // The duration is multiplied by 1000 before formatting, for example 90 becomes 90000.
            holder.txtTime.setText(TimeUtils.getMinuteTimeChinese(item.getDuration() * 1000));

            // 播放完成 或上次播放位置
            showLastPlay(holder, item);

            String audioUrl = item.getAudioUrl();
            String lectureUrl = item.getLectureUrl();
            String videoUrl = item.getVideoUrl();
            if (isAudition()) {
                holder.txtAudi.setVisibility(View.VISIBLE);
                holder.layoutProgress.setVisibility(View .GONE);

                // With all three URLs empty, the row offers "购买" with the buy icon. If any URL is
                // present, it shows "试听" with the play icon. This is the same condition isBuy
                // checks, so the label matches the click target.
                if (TextUtils.isEmpty(audioUrl) && TextUtils.isEmpty(lectureUrl) && TextUtils.isEmpty(videoUrl)) {
                    holder.txtAudi.setText("购买");

                    Resources res = mActivity.getResources();
                    Drawable drawable =  res.getDrawable(R.drawable.icon_buy);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.txtAudi.setCompoundDrawables(drawable , null , null , null);
                } else {
                    holder.txtAudi.setText("试听");
                    Resources res = mActivity.getResources();
                    Drawable drawable =  res.getDrawable(R.drawable.lesson_play_large);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.txtAudi.setCompoundDrawables(drawable , null , null , null);
                }
            }else{
                holder.txtAudi.setVisibility(View.GONE);
                holder.layoutProgress.setVisibility(View.VISIBLE);
                // Progress is clamped in the item itself, so the list data is changed too. Only
                // values above 100 are clamped.
                if(item.getProgress() > 100 ){
                    item.setProgress(100);
                }
                // Dividing by 100F turns the percentage into a fraction for the circle, for
                // example 45 becomes 0.45 and a clamped 130 becomes 1.0.
                holder.circleProgress.setProgress(item.getProgress()/100F);
                holder.txtProgress.setText(String.valueOf(item.getProgress()));
                holder.txtProgress.setText(String.valueOf(item.getProgress()));
            }

            // A count of zero or less hides the label; otherwise it shows, for example "3道练习题".
            if (item.getExamCount() > 0) {
                holder.txtExamCount.setText(item.getExamCount() + "道练习题");
                holder.txtExamCount.setVisibility(View.VISIBLE);
            } else {
                holder.txtExamCount.setVisibility(View.GONE);
            }

            if(item.getOutlineCount() > 0){
                holder.txtTestCount.setText(item.getOutlineCount() + "个考点");
                holder.txtTestCount.setVisibility(View.VISIBLE);
            }else{
                holder.txtTestCount.setVisibility(View.GONE);
            }

            // In buy mode the click opens the pay screen, but only while mGoods4SaleVo is non-null
            // at tap time. Otherwise the click does nothing.
            if (isBuy(audioUrl, lectureUrl, videoUrl)) {
                holder.layoutInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoods4SaleVo != null) {
                            CommonStart.toPayOrderActivity(mActivity, mGoods4SaleVo, false);
                        }
                    }
                });
            } else {
                // Otherwise the click opens the video screen with this item and the whole list
                // mList.
                holder.layoutInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type;
                        // Trial mode is checked again at tap time, so a purchase made after
                        // binding changes the type from 205 to 201.
                        if (mCourseType == -1) {
                            if (isAudition()) {
                                type = 205;
                            }else{
                                type = 201;
                            }
                        } else {
                            type = mCourseType;
                        }
                        CommonStart.toVodActivity(mActivity, item, mList, mGoodsModuleVo, mGoods4SaleVo, mIsFreeCourse,type);
                    }
                });
            }
        }
    }

    /**
     * True only in trial mode when the item has no audio, lecture or video URL, meaning there is
     * nothing to preview.
     */
    private boolean isBuy(String audioUrl, String lectureUrl, String videoUrl) {
        return isAudition() && TextUtils.isEmpty(audioUrl) && TextUtils.isEmpty(lectureUrl) && TextUtils.isEmpty(videoUrl);
    }

    private void showLastPlay(VodViewHolder holder, final VideoVo item) {
        // The bar is hidden before any check so that a recycled row does not keep a previous
        // item's last-watch bar.
        holder.layoutLast.setVisibility(View.GONE);
        if (holder == null || item == null) {
            return;
        }

        // The bar appears only outside trial mode and only for the item marked as last watched.
        if (!isAudition() && item.isLastWatch()) {
            holder.layoutLast.setVisibility(View.VISIBLE);

            // A finished video shows the finish text and hides the play button. Otherwise the text
            // ends with the last position formatted by getMinuteSTimeChinese.
            if (item.isPlayFinish()) {
                holder.txtPlay.setVisibility(View.GONE);
                holder.txtLastTime.setText(R.string.lesson_last_watch_finish);
            } else {
                holder.txtPlay.setVisibility(View.VISIBLE);
                holder.txtLastTime.setText(mActivity.getString(R.string.lesson_last_watch) + TimeUtils.getMinuteSTimeChinese(item.getLastWatchPisition()));
            }

            // The listener is set even when txtPlay is hidden, and it uses the same type rule as
            // the row click.
            holder.txtPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type ;
                    if (mCourseType == -1) {
                        if (isAudition()) {
                            type = 205;
                        }else{
                            type = 201;
                        }
                    } else {
                        type = mCourseType;
                    }
                    CommonStart.toVodActivity(mActivity, item, mList, mGoodsModuleVo, mGoods4SaleVo, mIsFreeCourse,type);
                }
            });
        }
    }

    /**
     * With no sale item at all, the list is treated as owned and shows progress instead of trial
     * labels.
     */
    private boolean isAudition() {
        return mGoods4SaleVo != null && !mGoods4SaleVo.isPurchased();
    }

    static class VodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_auti)
        TextView txtAudi;
        @BindView(R.id.layout_progress)
        FrameLayout layoutProgress;
        @BindView(R.id.circle_progress)
        CircleProgressView circleProgress;
        @BindView(R.id.txt_progress)
        TextView txtProgress;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_exam_count)
        TextView txtExamCount;
        @BindView(R.id.txt_test_count)
        TextView txtTestCount;
        @BindView(R.id.layout_info)
        RelativeLayout layoutInfo;
        @BindView(R.id.txt_last_time)
        TextView txtLastTime;
        @BindView(R.id.txt_play)
        TextView txtPlay;
        @BindView(R.id.layout_last)
        RelativeLayout layoutLast;
        @BindView(R.id.line_space)
        View lineSpace;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.layout_vod)
        LinearLayout layoutVod;

        VodViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

}
