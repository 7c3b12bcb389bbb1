/*
 * Fills rows of the live-class schedule list from LiveTabData items and routes row clicks to the
 * live or playback screen. setData picks one of three looks per row: hidden, a "no live today"
 * placeholder, or a lesson card. It decides whether a date header appears by comparing the
 * lesson's day with the previous item's, then hands off to showLiveStatus. showLiveStatus resets
 * every status view through hideAllStatus and reveals the indicator matching the lesson's
 * finished, playback and start state. Its click listener calls startLive, which applies the same
 * state checks to choose between opening the live screen and showing a toast.
 */
package com.draremex.academy.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.PushConfig;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveTabData;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleProgressView;
import com.draremex.academy.view.ShadowLayout;

import java.util.List;

import com.draremex.academy.R;

public class LiveTabAdapter extends BaseRecyclerAdapter<LiveTabData, LiveTabAdapter.LiveViewHolder> {

    /**
     * User id read once when the adapter is built. A later change of signed-in user is not picked
     * up by this instance.
     */
    private int mUserId;

    /**
     * The item layout R.layout.item_live_tab_data must contain every view LiveViewHolder binds, or
     * binding throws when a holder is created.
     */
    public LiveTabAdapter(BaseAppActivity activity, List<LiveTabData> liveVoList) {
        super(activity, liveVoList, R.layout.item_live_tab_data);
        mUserId = SharedSession.getInstance().getUid();
    }

    @Override
    protected LiveViewHolder initViewHolder(View view) {
        return new LiveViewHolder(view);
    }

    @Override
    protected void setData(LiveViewHolder holder, int position) {
        final LiveTabData liveTabList = getItem(position);
        // A null item hides the whole row rather than leaving a recycled row's old content
        // visible.
        if (liveTabList == null) {
            holder.layoutLive.setVisibility(View.GONE);
            return;
        }
        holder.layoutLive.setVisibility(View.VISIBLE);

        final LiveVo liveVo = liveTabList.getLive();

        //没有直播数据展示今日没有直播
        if (liveVo == null) {
            holder.layoutShadow.setVisibility(View.GONE);
            holder.layoutTodayNoData.setVisibility(View.VISIBLE);

            // The first row never shows a date header. Later placeholder rows show the fixed
            // "today" text as their header.
            if (position == 0) {
                holder.txtDate.setVisibility(View.GONE);
            } else {
                holder.txtDate.setVisibility(View.VISIBLE);
                holder.txtDate.setText(R.string.live_time_today);
            }

            return;
        }

        // Both visibility states are set in each branch because rows are recycled and may still
        // carry the placeholder from an earlier item.
        holder.layoutTodayNoData.setVisibility(View.GONE);
        holder.layoutShadow.setVisibility(View.VISIBLE);

        //处理第一条第二条的日期头和阴影的间距
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.layoutShadow.getLayoutParams();
        // Position 0 never gets a header. A later row gets one, with an extra top margin of
        // R.dimen.xlarge_space, only when its lesson falls on a different day from the item just
        // above it. For example, two same-day lessons at positions 3 and 4 give row 4 no header
        // and a zero margin.
        if (position == 0) {
            holder.txtDate.setVisibility(View.GONE);
            lp.topMargin = 0;
        } else {
            LiveTabData lastLiveTabList = getItem(position - 1);
            if (lastLiveTabList != null) {
                LiveVo lastLiveVo = lastLiveTabList.getLive();

                if (liveVo.isNotSameDay(lastLiveVo)) {
                    holder.txtDate.setVisibility(View.VISIBLE);
                    lp.topMargin = ScreenUtils.getPixelSize(mActivity, R.dimen.xlarge_space);
                } else {
                    holder.txtDate.setVisibility(View.GONE);
                    lp.topMargin = 0;
                }
            }else {
                // A null previous item is treated like the same day: no header and no margin.
                holder.txtDate.setVisibility(View.GONE);
                lp.topMargin = 0;
            }
        }
        // Reassigning the params applies the changed top margin to the layout.
        holder.layoutShadow.setLayoutParams(lp);

        holder.txtTitle.setText(liveVo.getLiveName());
        holder.txtLable.setText(liveVo.getTypeName());
        // The label's selected state, not its text, marks an important lesson.
        holder.txtLable.setSelected(liveVo.isImportantLesson());
        holder.txtLesson.setText("#" + liveVo.getSubjectName());
        String timeQuantum = TimeUtils.getHour(liveVo.getLiveStartTime(), false) + "-" + TimeUtils.getHour(liveVo.getLiveEndTime(), false);
        holder.txtTime.setText(timeQuantum);
        // The header text always comes from the start time. Whether the header shows was decided
        // above.
        holder.txtDate.setText(TimeUtils.getLiveTabTime(liveVo.getLiveStartTime()));

        //展示老师
        CommonLive.showTeachers((BaseAppActivity) mActivity, holder.layoutTeacher, liveTabList.getTeacherList(), false);

        //展示直播状态
        showLiveStatus(holder, liveVo);
    }

    //默认隐藏所有状态
    private void hideAllStatus(LiveViewHolder holder) {
        // Resets every status view to GONE so a recycled row keeps no indicator from its previous
        // lesson. showLiveStatus relies on this before revealing its own choice.
        if (holder == null)
            return;

        holder.layoutPlaying.setVisibility(View.GONE);
        holder.txtStarting.setVisibility(View.GONE);
        holder.txtEnded.setVisibility(View.GONE);
        holder.txtGenerating.setVisibility(View.GONE);
        holder.imvAppoint.setVisibility(View.GONE);
        holder.layoutProgress.setVisibility(View.GONE);
        holder.layoutGray.setVisibility(View.GONE);
        holder.txtAttend.setVisibility(View.GONE);
        holder.lineAttend.setVisibility(View.GONE);
        holder.txtNotStart.setVisibility(View.GONE);
    }

    /**
     * Finished with a playable recording shows the progress ring. Finished with a recording not
     * yet playable shows "generating" text plus the gray overlay. Finished without a recording
     * shows the ring if progress is above zero, otherwise "ended" text, plus the gray overlay. Not
     * finished shows the playing layout once started, else "starting" within 30 minutes or "not
     * started" otherwise.
     */
    private void showLiveStatus(LiveViewHolder holder, final LiveVo liveVo) {
        if (holder == null || liveVo == null)
            return;

        hideAllStatus(holder);

        if (liveVo.isFinishLive()) {
            //直播已结束，展示回放已生成、生成中、已结束
            if (liveVo.isHavePlayback()) {
                if (liveVo.isSupportPlayBack()) {
                    holder.layoutProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.txtGenerating.setVisibility(View.VISIBLE);
                    holder.layoutGray.setVisibility(View.VISIBLE);
                }
            } else {
                if(liveVo.getProgress() > 0){
                    holder.layoutProgress.setVisibility(View.VISIBLE);
                }else {
                    holder.txtEnded.setVisibility(View.VISIBLE);
                }

                holder.layoutGray.setVisibility(View.VISIBLE);
            }

            // Progress above 100 is clamped on the LiveVo itself, so the stored value changes too.
            // A value of 150 becomes 100, drawing a full ring (1.0f) and the text 100. A value of
            // 45 draws 0.45f and the text 45.
            if(liveVo.getProgress() > 100)
                liveVo.setProgress(100);

            holder.circleProgress.setProgress(liveVo.getProgress() / 100.0f);
            holder.txtProgress.setText(String.valueOf(liveVo.getProgress()));

            // The attendance text and its divider appear only for finished lessons. hideAllStatus
            // keeps them hidden otherwise.
            holder.txtAttend.setVisibility(View.VISIBLE);
            holder.lineAttend.setVisibility(View.VISIBLE);
            if (liveVo.isAttendLive()) {
                holder.txtAttend.setText(R.string.live_attend);
            } else {
                holder.txtAttend.setText(R.string.live_attend_not);
            }
            // The selected state mirrors attendance, matching the text chosen just above.
            holder.txtAttend.setSelected(liveVo.isAttendLive());
        } else {
            //直播中
            if (liveVo.isStarted()) {
                holder.layoutPlaying.setVisibility(View.VISIBLE);
            }
            //还没结束的，根据是否在30分钟内判断开课中预约
            else {
                if (liveVo.isIn30Minutes()) {
                    holder.txtStarting.setVisibility(View.VISIBLE);
                } else {
                    holder.txtNotStart.setVisibility(View.VISIBLE);
                }
            }
        }

        //展示回放状态
        if (liveVo.isHavePlayback()) {
            holder.txtPlayback.setText(R.string.live_hava_playback);
        } else {
            holder.txtPlayback.setText(R.string.live_no_playback);
        }
        // The selected state follows isHavePlayback for finished and unfinished lessons alike.
        holder.txtPlayback.setSelected(liveVo.isHavePlayback());

        //点击进入播放页面
        holder.layoutShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before the app's own handling.
                VdsAgent.onClick(this, v);
                startLive(liveVo);
            }
        });
    }

    /**
     * Toggles the reminder flag stored for this user and position and adds or removes the matching
     * push entry. It then sets the icon's selected state to the new value, so a set flag becomes
     * cleared and a cleared one becomes set.
     */
    private void setRemind(int position, ImageView imvRemind) {
        boolean hasRemind = SharedConfig.getInstance().isLiveRemind(mUserId, position);
        if (hasRemind) {
            SharedConfig.getInstance().setLiveRemind(mUserId, position, false);
            //删除标签并取消该标签的推送
            PushConfig.getInstance().removeLive(position);
        } else {
            SharedConfig.getInstance().setLiveRemind(mUserId, position, true);
            //增加标签并添加该标签的推送
            PushConfig.getInstance().addLiveRemindTag(position);
        }

        imvRemind.setSelected(!hasRemind);
    }


    /**
     * Repeats showLiveStatus's state checks to decide the click outcome. A finished lesson opens
     * the live screen only when a recording exists and is playable; otherwise one of two toasts
     * explains why not. An unfinished lesson opens it only when isIn30Minutes holds, and isStarted
     * is not consulted here.
     */
    private void startLive(LiveVo liveVo) {
        if (liveVo == null)
            return;

        //播放回放或在30分钟内进直播
        if (liveVo.isFinishLive()) {
            if (liveVo.isHavePlayback()) {
                if (liveVo.isSupportPlayBack()) {
                    CommonStart.toLiveActivity(mActivity, liveVo, CommonStart.CHANNEL_HXKT_FROM_LIVE_TAB);
                } else {
                    //回放视频生成中
                    mActivity.showNotifyToast(R.string.video_no_generate_playback);
                }
            } else {
                //无回放视频
                mActivity.showNotifyToast(R.string.video_no_playback);
            }
        } else {
            if (liveVo.isIn30Minutes()) {
                CommonStart.toLiveActivity(mActivity, liveVo, CommonStart.CHANNEL_HXKT_FROM_LIVE_TAB);
            } else {
                Ln.e("startLive 最多提前30min进直播间喔");
                //不在30分钟内
                mActivity.showNotifyToast(R.string.video_start_30_tips);
            }
        }
    }

    /**
     * Fields are package-private so the generated binding class can assign them directly. Each is
     * filled by ButterKnife.bind in the constructor.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_today_no_data)
        LinearLayout layoutTodayNoData;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_title)
        BoldTextView txtTitle;
        @BindView(R.id.txt_lable)
        TextView txtLable;
        @BindView(R.id.txt_lesson)
        TextView txtLesson;
        @BindView(R.id.layout_playing)
        LinearLayout layoutPlaying;
        @BindView(R.id.txt_starting)
        TextView txtStarting;
        @BindView(R.id.txt_ended)
        TextView txtEnded;
        @BindView(R.id.txt_generating)
        TextView txtGenerating;
        @BindView(R.id.imv_appoint)
        ImageView imvAppoint;
        @BindView(R.id.circle_progress)
        CircleProgressView circleProgress;
        @BindView(R.id.txt_progress)
        TextView txtProgress;
        @BindView(R.id.layout_progress)
        FrameLayout layoutProgress;
        @BindView(R.id.layout_teacher)
        LinearLayout layoutTeacher;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.line_attend)
        View lineAttend;
        @BindView(R.id.txt_attend)
        TextView txtAttend;
        @BindView(R.id.txt_not_start)
        TextView txtNotStart;
        @BindView(R.id.txt_playback)
        TextView txtPlayback;
        @BindView(R.id.layout_live)
        FrameLayout layoutLive;
        @BindView(R.id.layout_gray)
        RelativeLayout layoutGray;

        @BindView(R.id.layout_shadow)
        ShadowLayout layoutShadow;

        LiveViewHolder(View view) {
            super(view);
            // Runs in the constructor so every field is set before initViewHolder returns the
            // holder and setData uses it.
            ButterKnife.bind(this, view);
        }
    }
}
