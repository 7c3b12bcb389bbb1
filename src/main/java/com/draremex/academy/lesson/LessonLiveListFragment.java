/*
 * Shows one track's live lessons as a vertical list inside a page of the live list pager.
 * initDatas reads the track, module and course flags from the fragment arguments and marks the
 * last watched lesson from the database record. It then hands the list to the adapter and, when
 * allowed, scrolls to that lesson. On the first visit to the lesson list, the page matching the
 * saved track posts guideShowRunnable. That runnable highlights the first visible lesson and opens
 * it once the guide is dismissed, with startLive deciding whether the lesson may open.
 */
package com.draremex.academy.lesson;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.databean.LiveByTrackVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.guideview.GuideBuilder;
import com.draremex.academy.guideview.GuideUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.LoadMoreFootView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class LessonLiveListFragment extends BaseAppFragment {

    /**
     * Static main-thread handler shared by all instances; each fragment removes its own runnable
     * in onDestroy, so a pending guide does not run for a destroyed page.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    @BindView(2131493819)
    CustomRecycleView recyclerView;

    private GoodsModuleVo mGoodsModuleVo;
    private List<LiveVo> mLiveVos;
    private Goods4SaleVo mGoods4SaleVo;
    private boolean mIsFreeCourse;
    private LessonLastPlay mSubjectLastPlay;
    private boolean mIsScroll;
    private int mCourseType;

    private LessonLiveListFragmentAdapter mListFragmentAdapter;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=View.inflate(getContext(), R.layout.fragment_lesson_live_list,null);

        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();

        Ln.e("initViews");

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        LoadMoreFootView loadMoreView = new LoadMoreFootView(mActivity);
        loadMoreView.setBackgroundResource(R.color.list_background_color);
        recyclerView.setLoadMoreFooter(loadMoreView);
        recyclerView.setLoadMoreEnabled(true);
        // The list comes whole from the arguments, so the load-more footer is told there are no
        // further pages.
        recyclerView.setHaveMore(false);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        Bundle bundle = getArguments();
        if(bundle != null) {
            mGoodsModuleVo = (GoodsModuleVo) bundle.get("GOODS_MODULE");
            LiveByTrackVo liveByTrackVo = (LiveByTrackVo) bundle.get("LIVE_TRACK");
            if(liveByTrackVo != null) {
                mLiveVos = liveByTrackVo.getCurrentLives();
            }
            mGoods4SaleVo = (Goods4SaleVo)bundle.getSerializable("GOODS_SALE_VO");
            mIsFreeCourse = bundle.getBoolean("COURSE_FREE");
            mIsScroll = bundle.getBoolean("LESSON_MODULE_SCROLL");

            // Last watch record for this module, used by getLastPlayPosition to mark the matching
            // lesson.
            mSubjectLastPlay = DBController.getInstance().queryLastWatchRecordByModuleId(mGoodsModuleVo.getModuleId());

            mCourseType = bundle.getInt("COURSE_TYPE",-1);

        }

        // Must run before the adapter is built, since it sets the last-watch flags on the lessons
        // the adapter displays.
        final int index = getLastPlayPosition();


        mListFragmentAdapter = new LessonLiveListFragmentAdapter((BaseAppActivity) mActivity, mLiveVos,
                mGoodsModuleVo, mGoods4SaleVo, mIsFreeCourse);
        mListFragmentAdapter.setCourseType(mCourseType);
        recyclerView.setAdapter(mListFragmentAdapter);

        // Scrolls only for pages created with scrolling allowed and when the last lesson is not
        // the first one; the 200 ms delay lets the list lay out first, and isAdded skips a page
        // already detached.
        if(mIsScroll && index > 0) {
            recyclerView.postDelayed(() -> {
                if(isAdded())
                    recyclerView.moveToPosition(index);
            }, 200);
        }

        if(ListUtils.isEmpty(mLiveVos)) {
            showError(PageErrorStatus.NO_DATA);
        } else {
            showError(PageErrorStatus.NORMAL);
        }

        // The guide shows once: only the page whose position equals the saved track index clears
        // the first-entry flag and posts it, e.g. with tabs 0 to 2 and saved track 1, only tab 1
        // shows it.
        if(mSharedConfig.isFirstEnterLessonList() && bundle != null) {
            int pos = bundle.getInt("POSITION",0);
            if(pos == mSharedConfig.getWatchLiveTrack(mGoodsModuleVo.getModuleId())) {
                mSharedConfig.setIsFirstEnterLessonList(false);

                handler.postDelayed(guideShowRunnable, 100);
            }
        }

    }

    /**
     * Anchors the guide to the first visible row; if no view is found for that row, no guide is
     * shown.
     */
    private Runnable guideShowRunnable = () -> {
        if(!isAdded() || recyclerView == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        final int playHistory = layoutManager.findFirstVisibleItemPosition();

        View target = recyclerView.getLayoutManager().findViewByPosition(playHistory);

        if(target != null) {
            GuideUtil.getInstance().defaultConfigBuild().setTargetView(target).
                    loadRes(0, R.drawable.ic_hit_words_2, 0).show(mActivity, new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    // Dismissing the guide opens the highlighted lesson, using the position
                    // captured when the guide was built.
                    startLive(mLiveVos.get(playHistory));
                }
            });
        }
    };


    /**
     * A finished live without playback does not open. A finished live opens only if playback is
     * supported. An unfinished live opens within the 30-minute window and shows a toast otherwise.
     */
    private void startLive(LiveVo liveVo) {
        if(liveVo == null) return;

        if(liveVo.isFinishLive() && !liveVo.isHavePlayback()) return;

        // Both branches open the same live screen with the full lesson list, so the player can
        // move between lessons.
        if(liveVo.isFinishLive()) {
            //可回放
            if(liveVo.isSupportPlayBack()) {

                //启动直播activity
                CommonStart.toLiveActivity(
                        mActivity,
                        liveVo,
                        mGoodsModuleVo,
                        mGoods4SaleVo,
                        (ArrayList<LiveVo>) mLiveVos,
                        mIsFreeCourse,
                        201);
            }
        } else {
            if(liveVo.isIn30Minutes()) {
                //可进入直播间
                //启动直播activity
                CommonStart.toLiveActivity(
                        mActivity,
                        liveVo,
                        mGoodsModuleVo,
                        mGoods4SaleVo,
                        (ArrayList<LiveVo>) mLiveVos,
                        mIsFreeCourse,
                        201);
            } else {
                //最多提前30min进直播间呗
                Ln.e("startLive 最多提前30min进直播间呗");
                mActivity.showNotifyToast(R.string.video_start_30_tips);
            }
        }
    }

    /**
     * True only when sale info exists and the goods are not purchased; null sale info gives false.
     */
    private boolean isAudition() {
        return mGoods4SaleVo != null && !mGoods4SaleVo.isPurchased();
    }

    /**
     * Gives the lesson equal to the last watch record its finish flag and saved position, clears
     * the flag and position on all other lessons, and returns its index. For example, with lessons
     * A, B, C and record B, it flags B, clears A and C, and returns 1. With no match it returns 0.
     * With no record, or a record without a lesson, it also returns 0 and leaves the flags as they
     * are.
     */
    private int getLastPlayPosition() {
        int lastPlayPosition = 0;

        if(ListUtils.isEmpty(mLiveVos)) return lastPlayPosition;

        if(mSubjectLastPlay != null) {
            Ln.e("getLastPlayPosition " + mSubjectLastPlay.toString());
            LiveVo liveVo = mSubjectLastPlay.getLiveVo();
            if (liveVo != null) {
                for (int i = 0; i < mLiveVos.size(); i++) {
                    LiveVo liveVo1 = mLiveVos.get(i);
                    if (liveVo1 != null) {
                        if(liveVo1.equals(liveVo)) {
                            liveVo1.setLastWatch(true);
                            liveVo1.setPlayFinish(mSubjectLastPlay.isPlayFinish());
                            liveVo1.setLastWatchPisition(mSubjectLastPlay.getLiveWatchPisition());
                            Ln.e("getLastPlayPosition " + liveVo1.toString());
                            lastPlayPosition = i;
                        } else {
                            liveVo1.setLastWatch(false);
                            liveVo1.setLastWatchPisition(0l);
                        }
                    }
                }
            }
        }

        return lastPlayPosition;
    }

    @Override
    public void onDestroy() {
        // Removing the runnable first keeps the shared handler from running this page's guide
        // after destruction; the guide singleton is then torn down.
        handler.removeCallbacks(guideShowRunnable);

        super.onDestroy();

        GuideUtil.getInstance().destroy();
    }
}
