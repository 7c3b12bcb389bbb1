/*
 * Binds download rows for recorded live sessions and fetches missing playback details when a row
 * first needs them. setData picks one of three row states from the item's init status and file
 * size: an error row, a "computing" row while details load, or a size line plus a download icon
 * that follows the download status. initDownloadInfo asks VodSite for the recording's storage and
 * duration, stores them on the item, saves successful results through DBController and rebinds
 * that row on the UI thread. Taps on the row or the icon reach the listener only when
 * updateDownloadStatus reports the item as downloadable.
 */
package com.draremex.academy.live;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.listener.OnLiveDownloadClickListener;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;

import java.util.List;

import com.draremex.academy.R;

public class LiveDownloadListAdapter extends BaseRecyclerAdapter<LiveDownload, LiveDownloadListAdapter.DownloadViewHolder> {
    /**
     * Receives taps for downloadable rows; while it is null, taps do nothing.
     */
    private OnLiveDownloadClickListener mItemClickListener;

    public void setOnLiveClickListener(OnLiveDownloadClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public LiveDownloadListAdapter(BaseAppActivity activity, List<LiveDownload> data) {
        super(activity, data, R.layout.item_live_download_create);
    }

    @Override
    protected DownloadViewHolder initViewHolder(View view) {
        return new DownloadViewHolder(view);
    }

    @Override
    protected void setData(final DownloadViewHolder holder, final int position) {
        boolean errorState = false;
        boolean enable = false;
        final LiveDownload liveDownload = getItem(position);
        if (liveDownload != null) {
            if (position == 0) {
                // 第一个
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.txtName.setText(liveDownload.getName());

            // Status 3 is the failure value set by initDownloadInfo when the fetched size or
            // duration is not positive.
            if (liveDownload.getInitStatus() == 3) {
                errorState = true;
            } else {
                holder.imvFailedFlag.setVisibility(View.GONE);
                holder.lineDuration.setVisibility(View.VISIBLE);
                holder.txtVideoSize.setVisibility(View.VISIBLE);
                holder.txtDuration.setText("时长" + TimeUtils.getMinuteTimeChinese(liveDownload.getAvailableTotalTime()));
                // A zero size means details were never fetched, so a request is started and the
                // row shows the computing text. Items where isFunTalk is true become error rows
                // here because initDownloadInfo does nothing for them, so their size would never
                // arrive.
                if (liveDownload.getFileSize() == 0) {
                    // 文件大小为0 初始化状态
                    initDownloadInfo(position, liveDownload);
                    holder.txtVideoSize.setText(R.string.download_info_computing);
                    if (liveDownload.isFunTalk()) {
                        errorState = true;
                    }
                } else {
                    String size = FileUtils.formatFileSize(liveDownload.getFileSize());
                    holder.txtVideoSize.setText("大小" + size);
                    enable = true;
                    // With a known size, non-FunTalk items after the first row that are still at
                    // init status 0 get their details fetched; the request sets the status to 1 at
                    // once, so later binds skip this call.
                    if (!liveDownload.isFunTalk() && position != 0 && liveDownload.getInitStatus() == 0) {
                        initDownloadInfo(position, liveDownload);
                    }
                }
            }

            // The error state overrides everything above, including the enable flag from a known
            // size, and replaces the duration text with the error message.
            if (errorState) {
                enable = false;
                holder.imvFailedFlag.setVisibility(View.VISIBLE);
                holder.lineDuration.setVisibility(View.GONE);
                holder.txtVideoSize.setVisibility(View.GONE);
                holder.txtDuration.setText(R.string.download_file_error);
            }

            // Final clickability comes from the icon logic. For example, a known size with status
            // DONE returns false, so taps on that row are ignored.
            enable = updateDownloadStatus(holder.imvDownload, liveDownload, enable);
            // Both listeners capture this value and the bound item, which is why fresh listeners
            // are set on every bind of a recycled holder.
            final boolean ok = enable;
            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (ok && mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, holder.itemView, liveDownload);
                    }
                }
            });
            holder.imvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (ok && mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, holder.itemView, liveDownload);
                    }
                }
            });
        }
    }

    /**
     * 根据下载状态更新图标，返回是否可下载
     */
    private boolean updateDownloadStatus(ImageView imvDownload, LiveDownload videoModel, boolean enable) {
        // Returns true only for an enabled item whose status is none of LOADING, START, WAITING,
        // PAUSE or DONE; the icon's enabled state is set to the same value.
        boolean result = false;
        if (videoModel != null && imvDownload != null) {
            // Holders are recycled, so an animator left in the tag by an earlier bind is cancelled
            // and the rotation reset before the new state is drawn.
            Object tag = imvDownload.getTag();
            if (tag != null) {
                ObjectAnimator objectAnimator = (ObjectAnimator) tag;
                objectAnimator.cancel();
                imvDownload.setRotation(0);
            }

            if (enable) {
                DownloadStatus downloadStatus = videoModel.getDownloadStatus();

                if (downloadStatus == DownloadStatus.LOADING
                        || downloadStatus == DownloadStatus.START
                        || downloadStatus == DownloadStatus.WAITING
                        || downloadStatus == DownloadStatus.PAUSE) {
                    // Active or paused downloads get a spinning icon that turns once every 800 ms
                    // and repeats without end. The animator is kept in the tag for the next bind
                    // to cancel. result stays false, so these rows are not clickable.
                    imvDownload.setImageResource(R.drawable.ic_downloading);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imvDownload, "rotation", 0, 360);
                    objectAnimator.setDuration(800);
                    objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    objectAnimator.start();
                    imvDownload.setTag(objectAnimator);
                } else if (downloadStatus == DownloadStatus.DONE) {
                    result = false;
                    imvDownload.setImageResource(R.drawable.ic_downloaded);
                } else {
                    imvDownload.setImageResource(R.drawable.ic_download_enable);
                    result = true;
                }
            } else {
                // Rows passed in as not enabled, such as error rows or rows still computing, get
                // the disabled icon.
                imvDownload.setImageResource(R.drawable.ic_download_disable);
            }
            imvDownload.setEnabled(result);
        }
        return result;
    }

    static class DownloadViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_duration)
        TextView txtDuration;
        @BindView(R.id.txt_video_size)
        TextView txtVideoSize;
        @BindView(R.id.imv_failed_flag)
        ImageView imvFailedFlag;
        @BindView(R.id.imv_download)
        ImageView imvDownload;
        @BindView(R.id.line_duration)
        View lineDuration;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;

        DownloadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns at once for null or FunTalk items. Otherwise it marks the item as loading (status
     * 1), builds the join parameters from the item's Gensee id and playback token plus the session
     * user, and starts the two-step VodSite lookup: getVodObject reports an id, which is then
     * passed to getVodDetail.
     */
    private void initDownloadInfo(final int position, final LiveDownload liveDownload) {
        if (liveDownload != null && !liveDownload.isFunTalk()) {
            //加载中
            liveDownload.setInitStatus(1);
            Ln.e("initDownloadInfo position = " + position);
            final InitParam initParam = new InitParam();
            initParam.setDomain(BaseLiveActivity.DOMAIN);
            initParam.setLiveId(liveDownload.getGenseeId());
            initParam.setNickName(SharedSession.getInstance().getUserName());
            initParam.setJoinPwd(liveDownload.getPlaybackToken());
            initParam.setServiceType(ServiceType.WEBCAST);
            initParam.setUserId(SharedSession.getInstance().getUid() + 1000000000L);
            // Each request gets its own VodSite and listener, so lookups for different rows keep
            // their own captured item and position.
            final VodSite vodSite = new VodSite(mActivity);
            vodSite.setVodListener(new VodSite.OnVodListener() {
                @Override
                public void onVodObject(String id) {
                    vodSite.getVodDetail(id);
                }

                @Override
                public void onVodDetail(final VodObject vodObject) {
                    // Details are ignored when they are null or the activity has finished; in that
                    // case the item keeps status 1.
                    if (vodObject != null && !mActivity.isFinish()) {
                        // Storage is cast to long and becomes the file size, which the next bind
                        // shows in place of the computing text.
                        liveDownload.setFileSize((long) vodObject.getStorage());
                        liveDownload.setTotalTime(vodObject.getDuration());
                        Ln.e("initDownloadInfo onVodDetail position = " + position);
                        Ln.e("initDownloadInfo onVodDetail getDuration = " + vodObject.getDuration());
                        // Both size and duration must be positive. On success the status becomes 2
                        // and the item is saved to the database; otherwise it becomes 3, which
                        // turns the row into an error row.
                        if (liveDownload.getFileSize() > 0 && liveDownload.getTotalTime() > 0) {
                            // 录播初始化成功
                            liveDownload.setInitStatus(2);
                            DBController.getInstance().newOrUpdateLive(liveDownload);
                        } else {
                            liveDownload.setInitStatus(3);
                        }
                        // The row refresh is posted to the UI thread, where adapter changes must
                        // be made, and it checks again whether the activity finished in the
                        // meantime.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mActivity.isFinish()) {
                                    notifyItemChanged(position);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onVodErr(int errCode) {

                }

                @Override
                public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

                }

                @Override
                public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

                }
            });
            vodSite.getVodObject(initParam);
        }
    }
}
