/*
 * Renders one playlist entry and reports taps to a PlaylistItemListener. It shows the video name,
 * the duration rounded up to whole units of sixty, and a watched-percentage label. setData fills
 * the texts, and renderPlayStyle recolours the name to mark the selected entry. A row tap passes
 * on the list position read from the view's tag. Taps are ignored until setPlaylistItemListener
 * supplies a listener.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.view.AbsLinearLayout;
import com.draremex.academy.view.ShadowLayout;

import com.draremex.academy.R;

public class PlaylistItemView extends AbsLinearLayout<VideoVo> {
    private static final int EXAM_HEIGHT = 40;
    @BindView(R.id.tv_size)
    TextView mSize;
    @BindView(R.id.tv_cache_status)
    TextView mDownloadStatus;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.layout_shadow)
    ShadowLayout layoutShadow;
    private PlaylistItemListener mListener;
    private VideoDownload mVideoDownload;

    public PlaylistItemView(Context context) {
        super(context);
    }

    public PlaylistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaylistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_play_list;
    }

    @Override
    public void setData(VideoVo data) {
        // A null item leaves whatever texts the views already show.
        if (data == null) {
            return;
        }

        mName.setText(data.getVideoName());
        // Float division followed by ceil rounds up: 61 gives 2, 120 gives 2, 121 gives 3, and 0
        // gives 0.
        int durationLen = (int) Math.ceil(data.getDuration() / 60F);
        String duration = String.valueOf(durationLen);
        mSize.setText(getResources().getString(R.string.video_duration, duration));
        // Any positive progress shows the watched text with the percentage, for example 35 gives
        // 已看35%. Zero or less shows 未观看.
        if (data.getProgress() > 0)
            mDownloadStatus.setText("已看" + data.getProgress() + "%");
        else
            mDownloadStatus.setText("未观看");
    }

    public void setExamCount(int examCount, boolean isShow) {
    }

    public void renderPlayStyle(boolean selected) {
        // selected picks color_4285F4, otherwise color_26242e. Both are resolved against the name
        // view's context.
        mName.setTextColor(ContextCompat
                .getColor(mName.getContext(),
                        selected ? com.draremex.academy.R.color.color_4285F4 : com.draremex.academy.R.color.color_26242e));
    }

    @OnClick(R.id.ll_content)
    public void onContentClick(View view) {
        if (mListener != null) {
            // The tag is unboxed to int, so it must hold an Integer position before the row is
            // tapped.
            final int position = (int) getTag();
            mListener.onItemClick(position);
        }
    }

    @OnClick(R.id.tv_cache_status)
    public void onReDownloadClick(View view) {
        if (mListener != null && mVideoDownload != null) {
            // Only a download whose status is DELETE triggers the re-download callback. Taps in
            // any other status are ignored.
            if (mVideoDownload.getDownloadStatus() == DownloadStatus.DELETE) {
                mListener.onReDownloadClick(mVideoDownload);
            }
        }
    }

    public void setPlaylistItemListener(PlaylistItemListener playlistItemListener) {
        mListener = playlistItemListener;
    }


    interface PlaylistItemListener {
        void onItemClick(int position);

        void onExamClick();

        void onReDownloadClick(VideoDownload videoDownload);
    }
}
