/*
 * Shows a goods module's live lessons as swipeable pages, one page per track, with a tab strip
 * above them and a dot that flags lectures not yet downloaded. requestMoudleDetail fetches the
 * module detail and stores its track groups in mLiveByTrackVos. It then refreshes the pager
 * adapter, the tab navigator and the module header, and both adapters read that shared list on
 * demand. The selected page drives the download dot. That page is saved per module in onDestroy,
 * so setMagicIndicator can reopen the same track later.
 */
package com.draremex.academy.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.GoodsModuleDetail;
import com.draremex.academy.databean.LiveByTrackVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.TrackVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.NpsLiveEvent;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.LiveSubjectDetailRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.dialog.NpsModuleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.Subscribe;

public class LessonLiveListActivity extends LessonBaseListActivity {
    @BindView(R.id.magic_line)
    View magicLine;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_download_point)
    ImageView mIvDownloadPoint;

    /**
     * Track groups from the last successful detail response, null until then; the pager and the
     * tab navigator both take their counts from this list.
     */
    private List<LiveByTrackVo> mLiveByTrackVos;
    /**
     * Tab titles, one per track, rebuilt only in setMagicIndicator; getTitleView reads them by
     * index, so they must be filled before the navigator asks for titles.
     */
    private List<String> mPageTracks;
    private LiveSubjectPagerAdapter mSubjectPagerAdapter;
    private CommonNavigator commonNavigator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lesson_live_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK reloads the detail with the loading dialog, which also
        // rebuilds the tabs and reselects the saved track.
        if (resultCode == RESULT_OK && requestCode == 1) {
            requestMoudleDetail(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mSubjectPagerAdapter = new LiveSubjectPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSubjectPagerAdapter);

        // Keeps one page on each side of the visible one alive; with the state adapter, pages
        // farther away are destroyed and later rebuilt from their arguments.
        viewPager.setOffscreenPageLimit(1);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero until data arrives, so no tabs show before the first response.
                return mLiveByTrackVos == null ? 0 : mLiveByTrackVos.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = CommonLesson.getPagerTitle(context);

                if (simplePagerTitleView == null) return null;

                simplePagerTitleView.setText(mPageTracks.get(index));
                // The index is kept as a tag so the click handler can read which tab was tapped
                // and select that page.
                simplePagerTitleView.setTag(index);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int pos = (Integer) v.getTag();
                        viewPager.setCurrentItem(pos);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });

        // Forwards pager scroll events so the tab indicator follows swipes, and updates the
        // download dot for the newly selected track.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);

                if (!ListUtils.isEmpty(mLiveByTrackVos)) {
                    LiveByTrackVo liveByTrackVo = mLiveByTrackVos.get(position);
                    List<LiveVo> liveVos = liveByTrackVo.getCurrentLives();

                    updateLessonDownloadUI(liveVos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Hides the dot until a track's lives are known.
        updateLessonDownloadUI(null);
    }

    @Override
    protected void requestMoudleDetail(boolean showLoadingDialog) {

        // Only warns when offline; the request below is still sent and its failure handled in
        // onFail.
        if(!NetWorkUtils.isNetworkConnected(getActivity()))
            showNotifyToast(R.string.error_net);

        // Without the module there are no ids to build the request from.
        if(mGoodsModuleVo == null) {
            showNotifyToast("数据异常，请稍后再试！");
            return;
        }

        if(showLoadingDialog)
            showProgressDialog();

        LiveSubjectDetailRequest moduleRequest = new LiveSubjectDetailRequest(mGoodsModuleVo.getModuleId(),
                mGoodsModuleVo.getGoodsCatalogId(), mGoodsModuleVo.getGoodsId());
        RequestExcutor.execute(this,moduleRequest, new HxJsonCallBack<GoodsModuleDetail>(this) {
            @Override
            public void onSuccess(LzyResponse<GoodsModuleDetail> response) {
                // A response that arrives while the activity is finishing is dropped so no views
                // are touched.
                if(isFinish()) return;

                if(response == null) return;

                closeProgressDialog();

                mGoodsModuleDetail = response.data;

                if(mGoodsModuleDetail == null) return;

                mLiveByTrackVos = mGoodsModuleDetail.getLives();

                Ln.e("requestMoudleDetail onSuccess");

                // Updates the dot for the page already showing; the bounds check covers a shorter
                // list than before, e.g. current item 2 with only 2 tracks returned skips the
                // update.
                final int currentItem = viewPager.getCurrentItem();
                if(mLiveByTrackVos != null && currentItem < mLiveByTrackVos.size()) {
                    List<LiveVo> liveVos = mLiveByTrackVos.get(currentItem).getCurrentLives();
                    updateLessonDownloadUI(liveVos);
                }

                if(mSubjectPagerAdapter != null) {
                    // A foreground load rebuilds pages and tabs and jumps to the saved track; a
                    // silent refresh leaves the tabs as they are and turns off auto-scroll so
                    // rebuilt pages do not jump to the last-played lesson.
                    if(showLoadingDialog) {
                        mSubjectPagerAdapter.notifyDataSetChanged();
                        setMagicIndicator(mLiveByTrackVos);
                    } else {
                        mSubjectPagerAdapter.setScroll(false);
                        mSubjectPagerAdapter.notifyDataSetChanged();
                    }
                }

                updateModuleInfo();

                // Clears any error page left by an earlier failed load.
                showError(PageErrorStatus.NORMAL);

            }

            @Override
            public void onFail(Throwable e) {
                if (isFinish()) return;

                // Only a foreground load replaces the page with a network error; a silent refresh
                // fails without changing the view.
                if(showLoadingDialog)
                    showError(PageErrorStatus.NET_ERROR);

                closeProgressDialog();
            }
        });
    }

    @Override
    protected void updateModuleInfo() {
        super.updateModuleInfo();

        if(mGoodsModuleVo != null) {
            // Fills the fixed text with finished lives over total lives, e.g. 3 and 10 give 3/10.
            txtSection.setText(String.format("更新至%d/%d节", mGoodsModuleVo.getFinishLiveTotal(), mGoodsModuleVo.getLiveTotal()));
        }
    }

    /**
     * With zero or one track there is nothing to switch between, so the tab strip and its divider
     * are hidden; otherwise titles are rebuilt and the saved track is selected.
     */
    private void setMagicIndicator(List<LiveByTrackVo> liveByTrackVos){

        if(mLiveByTrackVos == null || mLiveByTrackVos.size() <= 1) {
            magicLine.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicLine.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);

            //add pagerTitles
            mPageTracks = new ArrayList<>();
            for(LiveByTrackVo liveByTrackVo : liveByTrackVos) {
                String name;
                TrackVo trackVo = liveByTrackVo.getTrack();
                if(trackVo != null) {
                    name = trackVo.getTrackName();
                } else {
                    // A group without track info gets a fixed fallback title, so titles stay
                    // aligned with page indexes.
                    name = "其他";
                }
                mPageTracks.add(name);
            }

            // Must come after mPageTracks is filled, because the navigator reads titles by index
            // when it redraws.
            commonNavigator.notifyDataSetChanged();

            // Restores the track saved by onDestroy for this module; with tracks A, B, C and saved
            // index 2 the pager opens on C.
            int index = mSharedConfig.getWatchLiveTrack(mModuleId);
            Ln.e("setMagicIndicator index = " + index);
            viewPager.setCurrentItem(index);
        }
    }

    class LiveSubjectPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Whether new pages scroll to the last played lesson; starts true, is set to false for
         * silent refreshes, and nothing here sets it back.
         */
        private boolean mIsScroll = true;
        LiveSubjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setScroll(boolean isScroll) {
            mIsScroll = isScroll;
        }

        @Override
        public Fragment getItem(int position) {
            LessonLiveListFragment fragment = new LessonLiveListFragment();

            // An index beyond the data yields a page with no arguments, which that page shows as
            // empty.
            if(ListUtils.isEmpty(mLiveByTrackVos) || position >= mLiveByTrackVos.size()) return fragment;

            Bundle bundle = new Bundle();
            bundle.putSerializable("LIVE_TRACK", (Serializable) mLiveByTrackVos.get(position));
            bundle.putSerializable("GOODS_MODULE", mGoodsModuleVo);
            bundle.putSerializable("GOODS_SALE_VO", mGoods4SaleVo);
            bundle.putBoolean("COURSE_FREE", mIsFreeCourse);
            // The flag is copied when the page is created, so a later change affects only pages
            // built afterwards.
            bundle.putBoolean("LESSON_MODULE_SCROLL", mIsScroll);
            bundle.putInt("COURSE_TYPE", mCourseType);
            bundle.putInt("FROM", mFrom);
            bundle.putInt("POSITION", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged recreate all pages, so each
            // gets arguments built from the new data instead of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mLiveByTrackVos == null ? 0 : mLiveByTrackVos.size();
        }
    }

    /**
     * Null or empty hides the dot; otherwise one live that has a lecture not yet downloaded is
     * enough to show it, while lives without lectures or with all lectures downloaded hide it.
     */
    private void updateLessonDownloadUI(List<LiveVo> liveVos) {

        if(ListUtils.isEmpty(liveVos)) {
            mIvDownloadPoint.setVisibility(View.GONE);

            return;
        }

        boolean isShowPoint = false;
        for (LiveVo liveVo : liveVos) {
            if(liveVo.isHaveLecture() && !liveVo.isDownLoad()) {
                isShowPoint = true;
                break;
            }
        }

        if(isShowPoint) {
            mIvDownloadPoint.setVisibility(View.VISIBLE);
        } else {
            mIvDownloadPoint.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_lesson_download)
    protected void onLessonDownloadClick(View view) {
        // The current page index tells the download screen which track to open.
        final int index = viewPager.getCurrentItem();
        LessonDownloadListActivity.toLiveLessonDownload(this,mGoodsModuleVo,mGoodsModuleDetail,index);
    }

    /**
     * Runs on the main thread; it is skipped once the activity is finishing, so no dialog opens on
     * a closing window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsLiveEvent npsLiveEvent) {

        Log.i("onNpsDialogEvent","课程TAB->直播列表页->NpsLiveEvent，"+(!isFinish()));

        if(!isFinish()) {
            NpsModuleDialog.npsModuleShow(this, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saves the selected track for this module so setMagicIndicator can restore it next time.
        if(viewPager != null) {
            int index = viewPager.getCurrentItem();
            mSharedConfig.setWatchLiveTrack(mModuleId, index);
            Ln.e("onDestroy index = " + index);
        }
    }

    @Override
    protected void updateList() {
        // Rebuilds all pages from current data with auto-scroll off, keeping the user's place in
        // each list.
        if(mSubjectPagerAdapter != null) {
            Ln.e("updateList");
            mSubjectPagerAdapter.setScroll(false);
            mSubjectPagerAdapter.notifyDataSetChanged();
        }
    }
}
