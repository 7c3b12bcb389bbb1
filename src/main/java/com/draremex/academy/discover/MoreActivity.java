/*
 * Shows a two-column grid of live streams passed in through the intent and keeps it current
 * through EventBus. A pull refresh posts a request event, and the reply arrives as
 * PullRefreshLiveMobileEvent on the main thread, where it replaces the list the adapter reads. The
 * adapter binds each item's cover, name, badge and viewer count, and opens the stream on tap.
 * Registering in onCreate is paired with unregistering in onDestroy.
 */
package com.draremex.academy.discover;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.event.PullRefreshLiveMobileEvent;
import com.draremex.academy.event.RequirePullRefreshLiveMobileEvent;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;

public class MoreActivity extends BaseAppActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private LiveAdapter adapter;
    /**
     * Backing list for the adapter. A null list gives zero items, and only a successful non-empty
     * refresh replaces it.
     */
    private List<LiveMobileResponse> liveMobiles;

    /**
     * 5 dp in pixels, computed once for the item decoration.
     */
    private int dp5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_more);
        setStatusBarLightMode();

        // The extra is cast without a check, so it must be a serialized List of
        // LiveMobileResponse. A missing extra leaves the list null and the grid empty.
        liveMobiles = (List<LiveMobileResponse>) getIntent().getSerializableExtra("LIVE_DISCOVER_MORE");

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);

        dp5 = DimentionUtils.convertDpToPx(5);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Even positions are the left column and get 5 dp on the right; odd positions are
                // the right column and get 5 dp on the left, which gives a 10 dp gutter. Example:
                // position 0 gets right=dp5 and position 3 gets left=dp5. This relies on two
                // columns with one span per item.
                int position = parent.getChildLayoutPosition(view);
                if (position % 2 == 0) {
                    outRect.right = dp5;
                } else {
                    outRect.left = dp5;
                }
            }
        });

        adapter = new LiveAdapter();
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void onPullRefresh() {
        EventBus.getDefault().post(new RequirePullRefreshLiveMobileEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullRefreshLiveMobileEvent(PullRefreshLiveMobileEvent event) {
        // A failed or null event keeps the progress dialog and the old list. A successful but
        // empty list closes the dialog and keeps the old items.
        if (event != null && event.isSuccess()) {
            closeProgressDialog();
            List<LiveMobileResponse> list = event.getLives();
            if (ListUtils.isNotEmpty(list)) {
                liveMobiles = list;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class LiveAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_discover_live_grid, null);
            return new LiveHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof LiveHolder) {
                final LiveHolder viewHolder = (LiveHolder) holder;
                viewHolder.itemView.setTag(position);
                // A null list or a null entry skips both binding and the click listener.
                if (liveMobiles != null) {
                    final LiveMobileResponse liveMobile = liveMobiles.get(position);
                    if (liveMobile != null) {
                        bind(viewHolder, liveMobile);

                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                CommonStart.toLiveActivity(view.getContext(), liveMobile);
                            }
                        });

                        // Labels the item for analytics, with the stream id appended.
                        GrowingIO.setViewContent(viewHolder.itemView, "发现页直播-" + liveMobile.getId());
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return liveMobiles == null ? 0 : liveMobiles.size();
        }

        private void bind(LiveHolder holder, LiveMobileResponse liveMobile) {
            ImageLoader.load(holder.cover.getContext(), liveMobile.getLiveCover(), holder.cover, R.drawable.cover_sister_quadrate, R.drawable.cover_sister_quadrate);
            holder.name.setText(liveMobile.getName());

            // Type 0 shows the live badge only for status 1 and shows watchCount. Type 1 shows the
            // replay badge and adds videoWatchCount, so 120 + 30 is passed to the formatter as
            // 150. Other types set only the cover and name.
            switch (liveMobile.getType()) {
                case 0: // 直播
                    if (liveMobile.getStatus() == 1) {
                        holder.living.setVisibility(View.VISIBLE);
                        holder.playback.setVisibility(View.GONE);
                    } else {
                        holder.living.setVisibility(View.GONE);
                        holder.playback.setVisibility(View.GONE);
                    }

                    holder.num.setText(FormatUtils.formatWatchCount(holder.num.getContext(), liveMobile.getWatchCount()));
                    break;
                case 1: // 回放
                    holder.living.setVisibility(View.GONE);
                    holder.playback.setVisibility(View.VISIBLE);
                    holder.num.setText(FormatUtils.formatWatchCount(holder.num.getContext(), liveMobile.getWatchCount() + liveMobile.getVideoWatchCount()));
                    break;
            }
        }

    }

    /**
     * ButterKnife.bind fills each field through MoreActivity$LiveHolder_ViewBinding.
     */
    class LiveHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover) ImageView cover;
        @BindView(R.id.tv_name) TextView name;
        @BindView(R.id.view_living) View living;
        @BindView(R.id.view_playback) View playback;
        @BindView(R.id.tv_num) TextView num;

        LiveHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
