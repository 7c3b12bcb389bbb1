/*
 * Fills the rows of a live-lesson schedule list and tracks which lesson, and which of its
 * subsections, is current. setData lays out each row. A null item hides the info block; otherwise
 * the row gets its title, the status badges and time line when the item has a live record, the
 * numbered subsection buttons, and the homework entry. The current lesson and subsection index are
 * shared state read while binding: the update methods change them and ask RecyclerView to rebind,
 * and a subsection click sets the index itself and notifies the hosting BaseLiveActivity. The
 * purchase flag decides between full status display and the trial or buy badge.
 */
package com.draremex.academy.live;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.databean.WebcastPlaybackItemVo;
import com.draremex.academy.live.bean.LiveTableBean;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.CircleProgressView;

import java.util.List;

import com.draremex.academy.R;

public class LiveTableAdapter extends BaseRecyclerAdapter<LiveTableBean, LiveTableAdapter.LiveViewHolder> {

    /**
     * Item whose subsection buttons may show a selection; it is compared with equals against each
     * bound item.
     */
    private LiveTableBean mCurrentLiveTableBean;
    /**
     * Index of the selected button within the current item's subsection list. Only the constructor
     * resets it to 0.
     */
    private int           mCurrentSubsectionIndex;
    private int           mCurrentTableBeanIndex;
    /**
     * False means audition mode, as read by isAudition.
     */
    private boolean       isPurchased = false;

    /**
     * currentIndex must be below the list size, or construction throws IllegalStateException. A
     * negative index fails in List.get instead.
     */
    public LiveTableAdapter(BaseLiveActivity activity, List<LiveTableBean> liveTableBeens, boolean isPurchased, int currentIndex) {
        super(activity, liveTableBeens, R.layout.item_live_table);
        this.isPurchased = isPurchased;
        mCurrentTableBeanIndex = currentIndex;
        if (mList.size() > currentIndex) {
            mCurrentLiveTableBean = liveTableBeens.get(mCurrentTableBeanIndex);
        } else {
            throw new IllegalStateException("current index out of range list");
        }
        mCurrentSubsectionIndex = 0;
    }

    /**
     * Keeps the current item and rebinds every row, so the old selection is cleared wherever it
     * was drawn.
     */
    public void updateSubsection(int subsectionIndex) {
        mCurrentSubsectionIndex = subsectionIndex;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the given row, so a selection already drawn on another row stays until that row
     * is rebound. The current item is not changed here.
     */
    public void updateSubsection(int subsectionIndex, int liveTableBeanIndex) {
        mCurrentSubsectionIndex = subsectionIndex;
        notifyItemChanged(liveTableBeanIndex);
    }

    /**
     * Same range rule as the constructor. The subsection index is kept, so the new current row
     * highlights whatever index was last set.
     */
    public void updateTableBean(int index) {

        mCurrentTableBeanIndex = index;
        if (mList.size() > index) {
            mCurrentLiveTableBean = mList.get(mCurrentTableBeanIndex);
        } else {
            throw new IllegalStateException("current index out of range list");
        }
        notifyDataSetChanged();
    }

    @Override
    protected LiveViewHolder initViewHolder(View view) {
        return new LiveViewHolder(view);
    }

    @Override
    protected void setData(LiveViewHolder liveViewHolder, final int position) {
        // Rows are reused, so every branch below sets visibility explicitly instead of relying on
        // the inflated defaults.
        final LiveTableBean liveTableBean = getItem(position);
        if (liveTableBean == null) {
            liveViewHolder.layoutInfo.setVisibility(View.GONE);
        } else {
            liveViewHolder.layoutInfo.setVisibility(View.VISIBLE);
            liveViewHolder.txtTitle.setText(liveTableBean.getLiveName());
            // Status, attendance and time are shown only for items with a live record; items
            // without one hide all three.
            if (liveTableBean.getmLiveVo() != null) {
                liveViewHolder.flStatus.setVisibility(View.VISIBLE);
                liveViewHolder.layoutAttend.setVisibility(View.VISIBLE);
                liveViewHolder.txtTime.setVisibility(View.VISIBLE);
                showLiveStatus(liveViewHolder, liveTableBean, position);
                // Builds the date, then three spaces, then the start and end hours joined by a
                // dash, all formatted by TimeUtils.
                String info = TimeUtils.getMonthDay(liveTableBean.getLiveStartTime()) + "   " + TimeUtils.getHour(liveTableBean.getLiveStartTime(), false) + "-" + TimeUtils.getHour
                        (liveTableBean.getLiveEndTime(), false);
                liveViewHolder.txtTime.setText(info);
            } else {
                liveViewHolder.flStatus.setVisibility(View.GONE);
                liveViewHolder.layoutAttend.setVisibility(View.GONE);
                liveViewHolder.txtTime.setVisibility(View.GONE);
            }
            initSubsection(liveViewHolder.layoutSubsectionInner, liveTableBean, position);

            initGoHomework(liveViewHolder, liveTableBean);
        }

    }

    /**
     * The click listener is replaced on every bind, so it closes over the item currently in this
     * row.
     */
    private void initGoHomework(LiveViewHolder liveViewHolder, LiveTableBean liveTableBean) {
        if (liveTableBean.canGoInToHomework()) {
            liveViewHolder.tvEnterHomework.setVisibility(View.VISIBLE);
            liveViewHolder.tvEnterHomework.setOnClickListener(view -> {
                // In audition mode the homework is gated behind the VIP dialog, which is shown
                // only when the host is a BaseLiveActivity.
                if (isAudition()) {
                    if (mActivity instanceof BaseLiveActivity) {
                        BaseLiveActivity liveActivity = (BaseLiveActivity) mActivity;
                        liveActivity.showVipDialog();
                    }
                } else {
                    // The live record takes precedence over downloaded data; when both are null
                    // the click does nothing.
                    if (liveTableBean.getmLiveVo() != null)
                        CommonLive.toLiveTestActivity(mActivity, liveTableBean.getmLiveVo());
                    else if (liveTableBean.getmDownloadData() != null)
                        CommonLive.toLiveTestActivity(mActivity, liveTableBean.getmDownloadData());
                }
            });
        } else {
            liveViewHolder.tvEnterHomework.setVisibility(View.GONE);
        }
    }

    private boolean isAudition() {
        return !isPurchased;
    }

    /**
     * Hides every badge the status logic may show, so the one chosen afterwards is the only one
     * visible on a reused row. imvAppoint is only ever hidden in this adapter.
     */
    private void hideAllStatus(LiveViewHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.layoutPlaying.setVisibility(View.GONE);
            viewHolder.txtStarting.setVisibility(View.GONE);
            viewHolder.txtEnded.setVisibility(View.GONE);
            viewHolder.txtAudi.setVisibility(View.GONE);
            viewHolder.txtGenerating.setVisibility(View.GONE);
            viewHolder.imvAppoint.setVisibility(View.GONE);
            viewHolder.layoutProgress.setVisibility(View.GONE);
            viewHolder.layoutGray.setVisibility(View.GONE);
            viewHolder.txtAttend.setVisibility(View.GONE);
            viewHolder.lineAttend.setVisibility(View.GONE);
            viewHolder.txtNotStart.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a single status badge. A finished lesson with a supported playback shows the progress
     * ring. With a playback that is not supported, it shows the generating badge on a gray
     * overlay. With no playback, it shows the ring if some progress was recorded, or else the
     * ended badge, in both cases over gray. An unfinished lesson shows playing, starting within
     * thirty minutes, or not started. For example, a finished lesson with supported playback and
     * progress 140 is clamped to 100 and drawn as a full ring labelled 100.
     */
    private void showLiveStatus(LiveViewHolder viewHolder, LiveTableBean liveTableBean, int position) {
        if (viewHolder != null && liveTableBean != null) {
            hideAllStatus(viewHolder);
            if (liveTableBean.isFinishLive()) {
                if (liveTableBean.isHavePlayback()) {
                    if (liveTableBean.isSupportPlayBack()) {
                        viewHolder.layoutProgress.setVisibility(View.VISIBLE);
                        // The clamp is written back into the item, so the stored progress itself
                        // becomes 100.
                        if (liveTableBean.getProgress() > 100) {
                            //进度超过100
                            liveTableBean.setProgress(100);
                        }
                        // Progress is a percentage but the view takes a fraction, so 45 becomes
                        // 0.45.
                        viewHolder.circleProgress.setProgress(liveTableBean.getProgress() / 100f);
                        viewHolder.txtProgress.setText(String.valueOf(liveTableBean.getProgress()));
                    } else {
                        //不支持回放
                        viewHolder.txtGenerating.setVisibility(View.VISIBLE);
                        viewHolder.layoutGray.setVisibility(View.VISIBLE);
                    }

                } else {
                    //回放视频进度大于0时候，继续显示进度
                    if (liveTableBean.getProgress() > 0) {
                        viewHolder.layoutProgress.setVisibility(View.VISIBLE);
                        viewHolder.circleProgress.setProgress(liveTableBean.getProgress() / 100f);
                        viewHolder.txtProgress.setText(String.valueOf(liveTableBean.getProgress()));
                    } else {//已结束
                        viewHolder.txtEnded.setVisibility(View.VISIBLE);
                    }

                    viewHolder.layoutGray.setVisibility(View.VISIBLE);

                }
                // Attendance is shown only to purchasers. Because setData calls this method only
                // for items with a live record, the second check always holds here. The selected
                // state mirrors attendance alongside the text.
                if (!isAudition() && liveTableBean.getmLiveVo() != null) {
                    viewHolder.txtAttend.setVisibility(View.VISIBLE);
                    viewHolder.lineAttend.setVisibility(View.VISIBLE);
                    if (liveTableBean.isAttendLive()) {
                        viewHolder.txtAttend.setText(R.string.live_attend);
                    } else {
                        viewHolder.txtAttend.setText(R.string.live_attend_not);
                    }
                    viewHolder.txtAttend.setSelected(liveTableBean.isAttendLive());
                } else {
                    viewHolder.txtAttend.setVisibility(View.GONE);
                    viewHolder.lineAttend.setVisibility(View.GONE);
                }
            } else {
                //未结束
                if (liveTableBean.isStarted()) {
                    //已开始
                    viewHolder.layoutPlaying.setVisibility(View.VISIBLE);

                } else if (liveTableBean.isIn30Minutes()) {
                    //开始前30分钟
                    viewHolder.txtStarting.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtNotStart.setVisibility(View.VISIBLE);
                }
            }

            // In audition mode an unfinished lesson drops whichever badge was chosen above and
            // gets the trial or buy badge instead; finished lessons keep their status.
            if (!liveTableBean.isFinishLive() && isAudition()) {
                hideAllStatus(viewHolder);
                showBuyOrListen(position, viewHolder.txtAudi);

            }

            // The playback label is set for every item with a live record, independently of the
            // badges above.
            if (liveTableBean.isHavePlayback()) {
                viewHolder.txtPlayback.setText(R.string.live_hava_playback);
            } else {
                viewHolder.txtPlayback.setText(R.string.live_no_playback);
            }
            viewHolder.txtPlayback.setSelected(liveTableBean.isHavePlayback());

        }

    }

    /**
     * Buttons appear only when there are at least two subsections; a single subsection or none
     * hides the strip.
     */
    private void initSubsection(LinearLayout subsectionInner, final LiveTableBean liveTableBean, final int position) {
        List<WebcastPlaybackItemVo> subsectionList = liveTableBean.getSubsectionList();
        if (subsectionList != null && subsectionList.size() > 1) {
            subsectionInner.setVisibility(View.VISIBLE);
            // Clears buttons left over from the item this reused row showed before.
            subsectionInner.removeAllViews();
            for (int i = 0; i < subsectionList.size(); i++) {
                // Null entries get no button, but numbering follows the list index, so with a null
                // second entry the buttons read 1 and 3.
                if (subsectionList.get(i) != null) {
                    final int subsectionIndex = i;
                    TextView typeBtn = (TextView) mActivity.getLayoutInflater().inflate(R.layout.include_live_subsection_text, subsectionInner, false);
                    typeBtn.setText(String.valueOf(i + 1));
                    //当liveTableBean 和 mCurrentLiveTableBean一样时，判断 当前index是否和mCurrentSubsectionIndex一样
                    if (liveTableBean.equals(mCurrentLiveTableBean) && i == mCurrentSubsectionIndex) {
                        typeBtn.setSelected(true);
                    } else {
                        typeBtn.setSelected(false);
                    }

                    typeBtn.setOnClickListener(view -> {
                        // Clicking the already selected button does nothing. Otherwise the row
                        // redraws, and the host activity receives the new index and whether it is
                        // the last subsection; for example, index 2 of 3 passes true.
                        if (!view.isSelected()) {
                            mCurrentSubsectionIndex = subsectionIndex;
                            notifyItemChanged(position);
                            ((BaseLiveActivity) mActivity).onLiveContentChanged(liveTableBean.getmLiveVo(), subsectionIndex, subsectionIndex == subsectionList.size() - 1);
                        }
                    });
                    subsectionInner.addView(typeBtn);
                }
            }

        } else {
            subsectionInner.setVisibility(View.GONE);
        }

    }

    /**
     * Positions 0 and 1 get the trial-listen label with the play icon; position 2 and beyond get
     * the buy label with the buy icon.
     */
    private void showBuyOrListen(int position, TextView txtAudi) {
        txtAudi.setVisibility(View.VISIBLE);
        if (position >= 2) {
            txtAudi.setText("购买");
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_buy);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            txtAudi.setCompoundDrawables(drawable, null, null, null);
        } else {
            txtAudi.setText("试听");
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.lesson_play_large);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            txtAudi.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the fields in the constructor through the
     * binding class, so they must not be read before construction finishes.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView        txtTitle;
        @BindView(R.id.layout_playing)
        LinearLayout    layoutPlaying;
        @BindView(R.id.txt_starting)
        TextView        txtStarting;
        @BindView(R.id.txt_ended)
        TextView        txtEnded;
        @BindView(R.id.txt_auti)
        TextView        txtAudi;
        @BindView(R.id.txt_generating)
        TextView        txtGenerating;
        @BindView(R.id.imv_appoint)
        ImageView       imvAppoint;
        @BindView(R.id.circle_progress)
        CircleProgressView circleProgress;
        @BindView(R.id.txt_progress)
        TextView        txtProgress;
        @BindView(R.id.layout_progress)
        FrameLayout     layoutProgress;
        @BindView(R.id.txt_attend)
        TextView        txtAttend;
        @BindView(R.id.line_attend)
        View            lineAttend;
        @BindView(R.id.txt_playback)
        TextView        txtPlayback;
        @BindView(R.id.fl_status)
        FrameLayout     flStatus;
        @BindView(R.id.layout_attend)
        LinearLayout    layoutAttend;
        @BindView(R.id.txt_time)
        TextView        txtTime;
        @BindView(R.id.txt_not_start)
        TextView        txtNotStart;
        @BindView(R.id.layout_gray)
        RelativeLayout  layoutGray;
        @BindView(R.id.layout_info)
        RelativeLayout  layoutInfo;
        @BindView(R.id.tv_enter_homework)
        TextView        tvEnterHomework;
        @BindView(R.id.layout_subsection_inner)
        LinearLayout layoutSubsectionInner;

        LiveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
