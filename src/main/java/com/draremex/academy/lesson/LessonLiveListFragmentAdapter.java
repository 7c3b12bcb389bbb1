/*
 * Renders each live lesson of a course as a list row: a year and month header where the date
 * changes, status views, playback and attendance labels, and a bar to resume from the last watch.
 * setData drives each row: it collapses rows with no item, then calls showYearMonth,
 * showLiveStatus and showLastPlay, and the last two reset the views they control because
 * RecyclerView reuses holders. Whether the course is being auditioned comes from the sale info's
 * purchase flag, and it changes many branches. While auditioning, taps on rows from position 2 on
 * open the pay-order page; taps on earlier rows go to startLive. startLive either opens the live
 * page with a course type, taken from mCourseType or a default, or shows a toast explaining why it
 * can't.
 */
package com.draremex.academy.lesson;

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

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class LessonLiveListFragmentAdapter extends BaseRecyclerAdapter<LiveVo, LessonLiveListFragmentAdapter.LiveViewHolder> {
    /**
     * Passed unchanged to the live page; nothing else here reads it.
     */
    private GoodsModuleVo mGoodsModuleVo;
    /**
     * Sale info of the course, also handed to the pay-order page. When it is null, no row is
     * treated as auditioning.
     */
    private Goods4SaleVo mGoods4SaleVo;
    private boolean mIsFreeCourse;
    /**
     * Stays 0 until setCourseType sets another value. A value of 0 or less makes startLive fall
     * back to its defaults.
     */
    private int mCourseType;

    /**
     * setCourseType can still be called after construction. A tap reads mCourseType at click time,
     * so a later call also applies to rows already shown.
     */
    public LessonLiveListFragmentAdapter(BaseAppActivity activity, List<LiveVo> list,
                                         GoodsModuleVo goodsModuleVo, Goods4SaleVo goods4SaleVo,
                                         boolean isFreeCourse) {
        super(activity, list, R.layout.item_lesson_live_data);
        this.mGoodsModuleVo = goodsModuleVo;
        this.mGoods4SaleVo = goods4SaleVo;
        this.mIsFreeCourse = isFreeCourse;
    }

    /**
     * The course type the module was opened with; a positive one is handed to the live page instead
     * of 201/205.
     */
    public void setCourseType(int courseType) {
        this.mCourseType = courseType;
    }

    @Override
    protected LessonLiveListFragmentAdapter.LiveViewHolder initViewHolder(View view) {
        return new LessonLiveListFragmentAdapter.LiveViewHolder(view);
    }

    @Override
    protected void setData(LessonLiveListFragmentAdapter.LiveViewHolder holder, int position) {
        LiveVo liveVo = getItem(position);
        // A null item collapses the whole row, so it can't show stale content from a reused
        // holder.
        if (liveVo == null) {
            holder.layoutLive.setVisibility(View.GONE);
        } else {
            holder.layoutLive.setVisibility(View.VISIBLE);
            showYearMonth(holder, liveVo, position);
            // Year and month texts are filled on every row, but showYearMonth decides whether
            // their header is visible.
            holder.txtYear.setText(TimeUtils.getYear(liveVo.getLiveStartTime()) + "年");
            holder.txtMonth.setText(TimeUtils.getMonth(liveVo.getLiveStartTime()) + "月");
            holder.txtTitle.setText(liveVo.getLiveName());
            // The start month-day, three spaces, then the start and end hours joined by a dash.
            String time = TimeUtils.getMonthDay(liveVo.getLiveStartTime()) + "   "
                    + TimeUtils.getHour(liveVo.getLiveStartTime(), false)
                    + "-" + TimeUtils.getHour(liveVo.getLiveEndTime(), false);
            holder.txtTime.setText(time);

            showLiveStatus(holder, liveVo, position);
            showLastPlay(holder, liveVo);
        }
    }

    /**
     * The resume bar starts hidden so a reused holder can't keep it. It shows only when
     * isHtPlaying is false, the course is not being auditioned, and isLastWatch is true. A
     * finished playback shows a fixed message and hides the play button. Otherwise the text gives
     * the last watch position, and the play button opens this item through startLive.
     */
    private void showLastPlay(LessonLiveListFragmentAdapter.LiveViewHolder holder, LiveVo liveVo) {
        if (holder != null) {
            holder.layoutLast.setVisibility(View.GONE);
            if (liveVo != null && !liveVo.isHtPlaying() && !isAudition() && liveVo.isLastWatch()) {
                holder.layoutLast.setVisibility(View.VISIBLE);
                if (liveVo.isPlayFinish()) {
                    holder.txtPlay.setVisibility(View.GONE);
                    holder.txtLastTime.setText(R.string.lesson_last_watch_finish);
                } else {
                    holder.txtPlay.setVisibility(View.VISIBLE);
                    holder.txtLastTime.setText(mActivity.getString(R.string.lesson_last_watch)
                            + TimeUtils.getMinuteSTimeChinese(liveVo.getLastWatchPisition()));
                }
                holder.txtPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLive(liveVo);
                    }
                });
            }
        }
    }

    /**
     * True only when sale info exists and is not purchased. With null sale info, every row behaves
     * as owned.
     */
    private boolean isAudition() {
        return mGoods4SaleVo != null && !mGoods4SaleVo.isPurchased();
    }

    /**
     * Picks the header by comparing with the previous item. Position 0 always shows year and month
     * with neither divider. A year change shows both texts and lineYear and hides line. A month
     * change within the same year shows only the month. Otherwise the header is hidden, and line
     * stays visible from the first step of the else branch. Example: items in March and then April
     * of one year give the April row a month-only header.
     */
    private void showYearMonth(LessonLiveListFragmentAdapter.LiveViewHolder holder, LiveVo liveVo, int position) {
        if (holder != null && liveVo != null) {
            if (position == 0) {
                holder.layoutYearMonth.setVisibility(View.VISIBLE);
                holder.txtYear.setVisibility(View.VISIBLE);
                holder.layoutMonth.setVisibility(View.VISIBLE);
                holder.lineYear.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                LiveVo last = getItem(position - 1);
                if (liveVo.isNotSameYear(last)) {
                    holder.layoutYearMonth.setVisibility(View.VISIBLE);
                    holder.txtYear.setVisibility(View.VISIBLE);
                    holder.layoutMonth.setVisibility(View.VISIBLE);
                    holder.lineYear.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.GONE);
                } else if (liveVo.isNotSameMonth(last)) {
                    holder.layoutYearMonth.setVisibility(View.VISIBLE);
                    holder.txtYear.setVisibility(View.GONE);
                    holder.layoutMonth.setVisibility(View.VISIBLE);
                    holder.lineYear.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.layoutYearMonth.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Hides every view that showLiveStatus may turn on, so each branch there only has to show its
     * own choice.
     */
    private void hideAllStatus(LessonLiveListFragmentAdapter.LiveViewHolder holder) {
        if (holder != null) {
            holder.layoutPlaying.setVisibility(View.GONE);
            holder.txtStarting.setVisibility(View.GONE);
            holder.txtEnded.setVisibility(View.GONE);
            holder.txtAudi.setVisibility(View.GONE);
            holder.txtGenerating.setVisibility(View.GONE);
            holder.imvAppoint.setVisibility(View.GONE);
            holder.layoutProgress.setVisibility(View.GONE);
            holder.layoutGray.setVisibility(View.GONE);
            holder.txtAttend.setVisibility(View.GONE);
            holder.lineAttend.setVisibility(View.GONE);
            holder.txtNotStart.setVisibility(View.GONE);
        }
    }

    private void showLiveStatus(LessonLiveListFragmentAdapter.LiveViewHolder holder, final LiveVo vo, int position) {
        if (holder != null && vo != null) {
            hideAllStatus(holder);
            // A finished live with a ready playback shows the buy/try label when auditioning, or
            // the progress ring otherwise. A playback not yet generated shows the generating label
            // over the gray layer. With no playback, the ring appears only if some progress was
            // recorded, otherwise the ended label, and the gray layer is shown either way.
            if (vo.isFinishLive()) {
                if (vo.isHavePlayback()) {
                    if (vo.isSupportPlayBack()) {
                        if (isAudition()) {
                            showBuyOrListen(position, holder.txtAudi);
                        } else {
                            holder.layoutProgress.setVisibility(View.VISIBLE);
                            // Caps progress at 100 on the item itself, keeping the ring fraction
                            // within 0..1: a stored 150 becomes 100, drawn as 1.0 and labelled
                            // 100. The division is in float, so 45 gives 0.45 rather than integer
                            // 0.
                            if (vo.getProgress() > 100) {
                                vo.setProgress(100);
                            }
                            holder.circleProgress.setProgress((float)vo.getProgress() / 100);
                            holder.txtProgress.setText(String.valueOf(vo.getProgress()));
                        }
                    } else {
                        holder.txtGenerating.setVisibility(View.VISIBLE);
                        holder.layoutGray.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vo.getProgress() > 0) {
                        holder.layoutProgress.setVisibility(View.VISIBLE);
                        holder.circleProgress.setProgress((float)vo.getProgress() / 100);
                        holder.txtProgress.setText(String.valueOf(vo.getProgress()));
                    } else {
                        holder.txtEnded.setVisibility(View.VISIBLE);
                    }
                    holder.layoutGray.setVisibility(View.VISIBLE);
                }
                // Attendance views show on every finished live when not auditioning. The text and
                // the selected state both follow isAttendLive.
                if (!isAudition()) {
                    holder.txtAttend.setVisibility(View.VISIBLE);
                    holder.lineAttend.setVisibility(View.VISIBLE);
                    if (vo.isAttendLive()) {
                        holder.txtAttend.setText(R.string.live_attend);
                    } else {
                        holder.txtAttend.setText(R.string.live_attend_not);
                    }
                    holder.txtAttend.setSelected(vo.isAttendLive());
                }
            } else {
                // An unfinished live shows exactly one view: playing when started, starting when
                // isIn30Minutes holds, otherwise not started.
                if (vo.isStarted()) {
                    holder.layoutPlaying.setVisibility(View.VISIBLE);
                } else {
                    if (vo.isIn30Minutes()) {
                        holder.txtStarting.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtNotStart.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs after the branches above. On an unfinished live, an auditioning user sees only
            // the buy/try label, which replaces whatever view was chosen. A finished live gets
            // that label only in the ready-playback branch.
            if (!vo.isFinishLive() && isAudition()) {
                hideAllStatus(holder);
                showBuyOrListen(position, holder.txtAudi);
            }
            // Set on every row whatever the live's state. The selected state follows
            // isHavePlayback.
            if (vo.isHavePlayback()) {
                holder.txtPlayback.setText(R.string.live_hava_playback);
            } else {
                holder.txtPlayback.setText(R.string.live_no_playback);
            }
            holder.txtPlayback.setSelected(vo.isHavePlayback());
            // The tap listener is replaced on every bind, so a reused holder never keeps the
            // previous item's action. While auditioning, a row at position 2 or later opens the
            // pay-order page; any other row goes to startLive for this item.
            if (isBuy(position)) {
                holder.layoutInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonStart.toPayOrderActivity(mActivity, mGoods4SaleVo, true);
                    }
                });
            } else {
                holder.layoutInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLive(vo);
                    }
                });
            }
        }
    }

    // items before position 2 can be tried out, later ones have to be bought
    private void showBuyOrListen(int position, TextView txt) {
        // Made visible here because callers pass a view that hideAllStatus has just hidden.
        txt.setVisibility(View.VISIBLE);
        if (position >= 2) {
            txt.setText("购买");
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_buy);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its intrinsic width and height first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            txt.setCompoundDrawables(drawable, null, null, null);
        } else {
            txt.setText("试听");
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.lesson_play_large);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            txt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Uses the same position threshold as showBuyOrListen, so a row labelled for purchase is also
     * the row whose tap opens the pay-order page. At position 1 while auditioning, a tap still
     * opens the live page.
     */
    private boolean isBuy(int position) {
        return isAudition() && position >= 2;
    }

    // course type handed to the live page: 205 when auditioning a playback, 201 otherwise
    private void startLive(LiveVo vo) {
        if (vo != null) {
            // A finished live opens only when a playback exists and is ready, and each failed
            // check shows its own toast. With mCourseType 0 and an unpurchased course the page
            // gets 205; with mCourseType 7 it gets 7 whatever the purchase state.
            if (vo.isFinishLive()) {
                if (vo.isHavePlayback()) {
                    if (vo.isSupportPlayBack()) {
                        // The full item list is passed along with the chosen item.
                        CommonStart.toLiveActivity(mActivity, vo,
                                mGoodsModuleVo, mGoods4SaleVo, (ArrayList) mList, mIsFreeCourse,
                                mCourseType > 0 ? mCourseType: (isAudition() ? 205 : 201));
                    } else {
                        mActivity.showNotifyToast(R.string.video_no_generate_playback);
                    }
                } else {
                    mActivity.showNotifyToast(R.string.video_no_playback);
                }
            } else {
                // An unfinished live opens only when isIn30Minutes holds, and never receives 205,
                // even while auditioning. Otherwise the attempt is logged and a toast is shown.
                if (vo.isIn30Minutes()) {
                    CommonStart.toLiveActivity(mActivity, vo,
                            mGoodsModuleVo, mGoods4SaleVo, (ArrayList) mList, mIsFreeCourse,
                            mCourseType > 0 ? mCourseType: 201);
                } else {
                    Ln.e("startLive 最多提前30min进直播间喔");
                    mActivity.showNotifyToast(R.string.video_start_30_tips);
                }

            }
        }
    }


    /**
     * ButterKnife.bind fills these fields from the row view, so each id must exist in the row
     * layout with a compatible view type.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_year)
        View lineYear;
        @BindView(R.id.txt_year)
        TextView txtYear;
        @BindView(R.id.txt_month)
        TextView txtMonth;
        @BindView(R.id.layout_month)
        LinearLayout layoutMonth;
        @BindView(R.id.layout_year_month)
        LinearLayout layoutYearMonth;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.layout_playing)
        LinearLayout layoutPlaying;
        @BindView(R.id.txt_starting)
        TextView txtStarting;
        @BindView(R.id.txt_ended)
        TextView txtEnded;
        @BindView(R.id.txt_auti)
        TextView txtAudi;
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
        @BindView(R.id.txt_attend)
        TextView txtAttend;
        @BindView(R.id.line_attend)
        View lineAttend;
        @BindView(R.id.txt_playback)
        TextView txtPlayback;
        @BindView(R.id.layout_attend)
        LinearLayout layoutAttend;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_not_start)
        TextView txtNotStart;
        @BindView(R.id.txt_last_time)
        TextView txtLastTime;
        @BindView(R.id.txt_play)
        TextView txtPlay;
        @BindView(R.id.layout_last)
        RelativeLayout layoutLast;
        @BindView(R.id.layout_gray)
        RelativeLayout layoutGray;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.layout_live)
        LinearLayout layoutLive;
        @BindView(R.id.layout_info)
        RelativeLayout layoutInfo;

        LiveViewHolder(View view) {
            super(view);
            // Binding happens once, when the holder is created, so every field is set before
            // setData first runs for it.
            ButterKnife.bind(this, view);
        }
    }
}
