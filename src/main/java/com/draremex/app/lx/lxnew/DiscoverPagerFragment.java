/*
 * Shows one category's page as a vertical list of sections: an optional banner, a workroom title,
 * and either the workroom list or an empty notice. loadData sends two independent requests, one
 * for the home data and one for the workroom outline. Each reply calls handleHomeVo, which
 * rebuilds the sections from the latest homeVo and workroom list. The page therefore appears once
 * homeVo is set, and the workrooms join whenever their reply lands. Pull refresh and network-error
 * retry clear these fields first, and an EventBus event can trigger a silent reload whose live
 * list is posted back.
 */
package com.draremex.app.lx.lxnew;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.HomeVo;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.databean.WorkRoomOutlineBean;
import com.draremex.academy.discover.adapter.BannerAdapter;
import com.draremex.academy.discover.adapter.EmptyAdapter;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.PullRefreshLiveMobileEvent;
import com.draremex.academy.event.RequirePullRefreshLiveMobileEvent;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.DiscoverRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.app.lx.R;
import com.draremex.app.lx.base.BaseAppFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.alibaba.android.vlayout.DelegateAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.CacheMode;

public class DiscoverPagerFragment extends BaseAppFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Section adapters, cleared and refilled by each handleHomeVo and then handed to
     * delegateAdapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters;

    private View mView;
    /**
     * Set when the workroom request ends, whether it succeeded or failed; resetData sets it back
     * to false.
     */
    private boolean haveLoadWorRoom;

    private HomeVo homeVo;
    private CategoryVo mCurrentCategoryVo;
    private List<WorkRoomOutlineBean> mCuurentWorkRoomOutlineBeans;
    private DelegateAdapter delegateAdapter;
    /**
     * resetData clears this, so only loads made before any pull refresh or error retry can report
     * the launch time.
     */
    private boolean needUploadHomeLaunchTime = true;//是否需要上传打开主界面时间

    public DiscoverPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapters = new LinkedList<>();
        // The fragment is registered from onCreate until onDestroy, so it hears events even when
        // it is not the shown tab. The handler checks visibility itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** MoreActivity's pull and a live room's new watch count ask the shown category for its lives again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequirePullRefreshLiveMobileEvent(RequirePullRefreshLiveMobileEvent event) {
        // The user-visible hint confines the reload to the page currently shown in the pager. The
        // reload runs without a spinner and asks for the live list to be posted back.
        if (getUserVisibleHint() && mCurrentCategoryVo != null) {
            loadData(CacheMode.NO_CACHE, false, true);
        }
    }


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.fragment_discovery_pager, null);
        return mView;
    }

    @Override
    protected void initViews() {
        super.initViews();

        Context context = getContext();
        if (context != null) {
            final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            // delegateAdapter stays null when getContext returns null, which is why handleHomeVo,
            // onFail and resetPosition check it.
            delegateAdapter = new DelegateAdapter(layoutManager, true);
            recyclerView.setAdapter(delegateAdapter);
        }

        // The page starts in the no-data state until the first home reply switches it to NORMAL or
        // NET_ERROR.
        showError(PageErrorStatus.NO_DATA);

        if (getArguments() != null) {
            // This category is written by DiscoverPagerAdapter. loadData calls getCategoryId on
            // it, so it must be set before initDatas runs.
            mCurrentCategoryVo = (CategoryVo) getArguments().getSerializable("category");
        }
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }


    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();

        // A retry after a network error clears the old data, then reloads from the network with
        // the spinner shown.
        resetData();
        loadData(CacheMode.NO_CACHE, true);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Only this first load may use a cached reply; pull refresh, retry and the event reload
        // all use NO_CACHE.
        loadData(CacheMode.FIRST_CACHE_THEN_REQUEST, true);

        requestUser();
    }

    private void requestUser(){
        DataProvider.getUserInfo(getActivity(),new DataProvider.OnRespondListener<UserDetailInfo.DataEntity>() {
            @Override
            public void onSuccess(UserDetailInfo.DataEntity dataEntity) {
                // The reply can arrive after the fragment is detached; isAdded guards the store.
                if (isAdded() && dataEntity != null) {
                    SharedConfig.getInstance().setUserDetailInfo(dataEntity);
                }
            }
        });
    }
    @Override
    protected void onPullRefresh() {
        resetData();

        loadData(CacheMode.NO_CACHE,false);
    }

    private void resetData() {
        // With homeVo null, a workroom reply that lands before the new home reply makes
        // handleHomeVo return early. This stops the new workrooms from showing beside stale home
        // data.
        needUploadHomeLaunchTime = false;
        homeVo = null;
        mCuurentWorkRoomOutlineBeans = null;
        haveLoadWorRoom = false;
    }

    private void loadData(CacheMode cacheMode, boolean isShowLoading) {
        loadData(cacheMode, isShowLoading, false);
    }

    // 加载首页数据和工作室列表
    private void loadData(CacheMode cacheMode, boolean isShowLoading, final boolean isRereshMobileLivePlatEvent) {
        if (isShowLoading) {
            showProgressDialog();
        }
        RequestExcutor.execute(
            mActivity,
            cacheMode,
            new DiscoverRequest(mCurrentCategoryVo.getCategoryId(), "1,11", 3, mSharedSession.getDirectionId()),
            new HxJsonCallBack<HomeVo>(mActivity) {
                @Override
                public void onSuccess(LzyResponse<HomeVo> response) {
                    closeProgressDialog();
                    if (isAdded()) {
                        showError(PageErrorStatus.NORMAL);
                        homeVo = response.data;
                        if (isRereshMobileLivePlatEvent) {
                            ArrayList<LiveMobileResponse> tencentLives = new ArrayList<>();
                            if (homeVo != null) {
                                List<LiveMobileResponse> responseList = homeVo.getTencentLives();
                                if (ListUtils.isNotEmpty(responseList)) {
                                    // Collections.copy needs a destination at least as long as the
                                    // source, so the list is first filled with null slots. For
                                    // example, 3 lives give 3 nulls, which the copy then
                                    // overwrites.
                                    Collections.addAll(tencentLives, new LiveMobileResponse[responseList.size()]);
                                    Collections.copy(tencentLives, responseList);
                                }
                            }
                            // If homeVo or its live list is empty, the event carries an empty
                            // list.
                            PullRefreshLiveMobileEvent mobilePlatformEvent = new PullRefreshLiveMobileEvent();
                            mobilePlatformEvent.setSuccess(true);
                            mobilePlatformEvent.setLives(tencentLives);
                            EventBus.getDefault().post(mobilePlatformEvent);
                        }
                        handleHomeVo(homeVo);
                        handleHomeLaunchTime();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (isAdded()) {
                        closeProgressDialog();
                        // When the list already shows items, a failed reload keeps them visible.
                        // Only an empty page shows the network-error state.
                        if (delegateAdapter != null && delegateAdapter.getItemCount() > 0) {
                            showError(PageErrorStatus.NORMAL);
                        } else {
                            showError(PageErrorStatus.NET_ERROR);
                        }
                        if (isRereshMobileLivePlatEvent) {
                            // The event is posted on failure too, so whoever asked for the refresh
                            // always gets an answer; here its lives are null.
                            PullRefreshLiveMobileEvent mobilePlatformEvent = new PullRefreshLiveMobileEvent();
                            mobilePlatformEvent.setSuccess(true);
                            mobilePlatformEvent.setLives(null);
                            EventBus.getDefault().post(mobilePlatformEvent);
                        }
                        // The launch time is handled after a failure as well as after a success.
                        handleHomeLaunchTime();
                    }
                }
            }
        );
      // The workroom request runs alongside the home request, and whichever reply arrives later
      // completes the page.
      com.draremex.app.lx.network.DataProvider.getLxWROutline(mActivity,mCurrentCategoryVo.getCategoryId(),new com.draremex.app.lx.network.DataProvider.OnRespondListener<List<WorkRoomOutlineBean>>() {
        @Override
        protected void onSuccess(List<WorkRoomOutlineBean> workRoomOutlineBeans) {
          haveLoadWorRoom = true;
          super.onSuccess(workRoomOutlineBeans);
          // The session keeps one workroom list per category id.
          LxSharedSession.getInstance().saveWorkRoomOutlineBean(mCurrentCategoryVo.getCategoryId(),workRoomOutlineBeans);
          mCuurentWorkRoomOutlineBeans = workRoomOutlineBeans;
          // homeVo may still be null here. In that case handleHomeVo returns, and the home reply
          // adds the workrooms later.
          handleHomeVo(homeVo);
        }
        @Override
        protected void onFail(String error) {
          haveLoadWorRoom = true;
          // On failure the current workroom list stays as it was. After resetData it is null, so
          // the empty notice is shown.
          super.onFail(error);
        }
      });
    }

    private void handleHomeVo(HomeVo homeVo) {
        // adapters is null before onCreate, and a null homeVo means the home reply has not arrived
        // yet.
        if (adapters == null || homeVo == null) {
            return;
        }
        adapters.clear();

        //Banner图
        List<AdVo> banners = getBanners(homeVo.getAdVos());//广告位
        if (banners != null && !banners.isEmpty()) {
            adapters.add(new BannerAdapter(this, banners));
        }

        // 精品工作室的标题
        adapters.add(new WorkRoomTitleAdapter());

        // 精品工作室
        if (mCuurentWorkRoomOutlineBeans != null && mCuurentWorkRoomOutlineBeans.size() > 0) {
            adapters.add(new WorkRoomAdapter(this, mCuurentWorkRoomOutlineBeans));
        } else {
            adapters.add(new EmptyAdapter("暂无优选工作室，去看看别的吧"));
        }
        if (delegateAdapter != null) {
            // 非空数据情况下展
            delegateAdapter.clear();
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    //广告位
    private List<AdVo> getBanners(List<AdVo> adVoList) {
        // Null entries are skipped, and only ads whose position is 1 become banners. For example,
        // positions [1, 2, null, 1] give two banners. AdvertManager is updated only when the input
        // is non-empty.
        List<AdVo> banners = new ArrayList<>();
        if (!ListUtils.isEmpty(adVoList)) {
            for (AdVo advo : adVoList) {
                if (advo == null) continue;
                if (advo.getPosition() == 1) {
                    banners.add(advo);
                }
            }
            AdvertManager.getInstance().setBanners(banners);
        }
        return banners;
    }

    /**
     * 重置滚动条
     */
    public void resetPosition() {
        // The scroll runs only when the view and the adapter exist and the list has items.
        if (recyclerView != null && delegateAdapter != null && delegateAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void handleHomeLaunchTime() {
        if (!needUploadHomeLaunchTime) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when FROM is missing, so only a stored 1 goes on to report.
            int from = bundle.getInt("FROM");
            if (from != 1) {
                return;
            }
            // The first launch of the day also sends a separate value before being marked as done.
            if (SharedConfig.getInstance().todayIsFirstLaunch()) {//今天第一次打开,记录打开时间
                SharedConfig.getInstance().setTodayHasLaunch();
                // A start time of 0 means none is recorded. The elapsed milliseconds are divided
                // by 1000, so 2500 ms is sent as 2.5 seconds.
                if (AppContext.getStartTimeSecondsHome() != 0) {
                    AnalyzeUtils.homeLaunchTimeEventValue((System.currentTimeMillis() - AppContext.getStartTimeSecondsHome()) / (float) 1000);
                }
            }
            if (AppContext.getStartTimeSecondsHome() != 0) {
                long time = System.currentTimeMillis() - AppContext.getStartTimeSecondsHome();
                AnalyzeUtils.homeLaunchTimeEvent(time / (float) 1000);
                Ln.e("handleHomeLaunchTime:" + time);
            }
            // The start time in AppContext is reset after reporting, but only on the FROM 1 path.
            AppContext.resetStartTimeSecondsHome();
        }
    }

}
