/*
 * Lays out interactive live sessions as a two-column grid in the discover list.
 * onCreateLayoutHelper fixes the grid's geometry. Each position binds one LiveMobileResponse into
 * a LiveGridHolder, whose views are looked up once when the holder is created. bind chooses the
 * badges and watch-count text by session type. A tap opens the live screen for that session, and
 * the row is tagged for GrowingIO.
 */
package com.draremex.academy.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.discover.FormatUtils;
import com.draremex.academy.utils.DimentionUtils;

import java.util.List;

import com.draremex.academy.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class LiveGridAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as given. A null list yields zero cells.
     */
    private List<LiveMobileResponse> liveMobiles;

    public LiveGridAdapter(List<LiveMobileResponse> liveMobiles) {
        this.liveMobiles = liveMobiles;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with 15dp padding on the left and right and a 10dp vertical gap between
        // rows, all converted to pixels.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        int pad = DimentionUtils.convertDpToPx(15);
        int vGap = DimentionUtils.convertDpToPx(10);
        gridLayoutHelper.setPadding(pad, 0, pad, 0);
        gridLayoutHelper.setWeights(new float[]{50});
        gridLayoutHelper.setVGap(vGap);
        return gridLayoutHelper;
    }

    @Override
    public LiveGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_discover_live_grid, null);
        return new LiveGridHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
        if (h instanceof LiveGridHolder) {
            LiveGridHolder holder = (LiveGridHolder) h;
            // The position is stored as the view's tag before the data checks, so it is set even
            // for null entries.
            holder.itemView.setTag(p);
            if (liveMobiles != null) {
                final LiveMobileResponse liveMobile = liveMobiles.get(p);
                // A null entry is skipped entirely. A recycled view then keeps the content and
                // click listener it showed before.
                if (liveMobile != null) {
                    bind(holder, liveMobile);

                    // The final liveMobile captured here means a tap opens the session bound at
                    // this moment.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonStart.toLiveActivity(v.getContext(), liveMobile);
                        }
                    });
                    GrowingIO.setViewContent(holder.itemView, "发现页直播-" + liveMobile.getId());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return liveMobiles == null? 0 : liveMobiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.INTERACT_LIVE_GRID;
    }

    /**
     * Loads the cover with cover_sister_quadrate as both placeholder and error image, then sets
     * the name. Badges and count follow the session type.
     */
    private void bind(LiveGridHolder holder, LiveMobileResponse liveMobile) {
        ImageLoader.load(holder.cover.getContext(), liveMobile.getLiveCover(),
                holder.cover, R.drawable.cover_sister_quadrate, R.drawable.cover_sister_quadrate);
        holder.name.setText(liveMobile.getName());
        // Type 0 shows the living badge only when status is 1 and counts getWatchCount. Type 1
        // shows the playback badge and adds video watches. For example, watchCount 120 and
        // videoWatchCount 30 format 150 for type 1 but 120 for type 0. Any other type leaves the
        // badges and count as the recycled view had them.
        switch (liveMobile.getType()) {
            case 0:
                if (liveMobile.getStatus() == 1) {
                    holder.living.setVisibility(View.VISIBLE);
                    holder.playback.setVisibility(View.GONE);
                } else {
                    holder.living.setVisibility(View.GONE);
                    holder.playback.setVisibility(View.GONE);
                }
                holder.num.setText(FormatUtils.formatWatchCount(holder.num.getContext(), liveMobile.getWatchCount()));
                break;
            case 1:
                holder.living.setVisibility(View.GONE);
                holder.playback.setVisibility(View.VISIBLE);
                holder.num.setText(FormatUtils.formatWatchCount(holder.num.getContext(), liveMobile.getWatchCount()+liveMobile.getVideoWatchCount()));
                break;
        }
    }

    /**
     * The fields stay package-private so that LiveGridAdapter$LiveGridHolder_ViewBinding can
     * assign them when ButterKnife.bind runs.
     */
    class LiveGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover) ImageView cover;
        @BindView(R.id.tv_name) TextView name;
        @BindView(R.id.view_living) View living;
        @BindView(R.id.view_playback) View playback;
        @BindView(R.id.tv_num) TextView num;

        LiveGridHolder(View itemView) {
            super(itemView);
            // The returned Unbinder is not kept, so the views stay bound for the holder's whole
            // life.
            ButterKnife.bind(this, itemView);
        }
    }
}
