/*
 * Shows one subject's course modules in a list. A floating year label follows the first visible
 * module, and a one-time guide can appear over the first visible row. The subject comes from the
 * arguments, or when absent is fetched by subjectId with the goods ids saved in shared config. A
 * successful fetch puts the subject into the adapter, posts an expiry check event and marks the
 * data as ready. The guide needs both ready data and an event that allows it, and only the page
 * whose position matches the stored current subject index shows it.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.GoodsSubject;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.CanShowLessonTabGuideEvent;
import com.draremex.academy.event.CheckExpireGoodEvent;
import com.draremex.academy.event.LessonGoToFirst;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.guideview.GuideBuilder;
import com.draremex.academy.guideview.GuideUtil;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;

public class LessonItemFragment extends BaseAppFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.top_year_tag)
    TextView top_year_tag;

    private LessonItemNewAdapter adapter;
    SubjectVo subjectVo;
    int subjectId;
    public static final String SUJECTVO = "SUJECTVO";
    private boolean canRefresh = true;
    /**
     * This one main-thread handler is shared by every instance, and each fragment removes only its
     * own runnable in onDestroy.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDataReady;//数据是否回来了
    private boolean canShowGuide;//是否可以显示引导
    private int showTimes;
    /**
     * This is the page index passed to setPosition. checkNavigation compares it with the saved
     * current subject index so that only the matching page shows the guide.
     */
    int mCurrentPosition;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lesson_item_list, null);
        return v;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle args = getArguments();
        // A missing subject leaves subjectVo null, and initDatas then fetches the subject by id
        // instead.
        subjectVo = (SubjectVo) args.getSerializable(SUJECTVO);
        // When the CAN_REFRESH key is absent, Bundle.getBoolean returns false, which turns pull
        // refresh off for this page.
        canRefresh = args.getBoolean("CAN_REFRESH");
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public boolean isPullRefreshEnable() {
        return canRefresh;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The fragment is registered here and unregistered in onDestroy, so it receives events
        // from data setup until it is destroyed.
        EventBus.getDefault().register(this);
        setYearTag();
        initAdapter();
        // A subject passed in the arguments is shown as is. Only without one is it fetched, which
        // needs setSubjectId to have been called with a non-zero id.
        if (subjectVo == null) {
            showProgressDialog();
            getGoodsSubject(subjectId, false);
        }
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        // A pull refresh fetches again without the progress dialog. The network-error retry below
        // shows the dialog first.
        getGoodsSubject(subjectId, true);
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        showProgressDialog();
        getGoodsSubject(subjectId, true);
    }

    /**
     * 根据科目Id查询科目内容
     *
     * @param subjectId
     */
    private void getGoodsSubject(int subjectId, final boolean fromRefresh) {
        if (mSharedConfig.hasSetGoodsIds() && subjectId != 0) {
            String goodsIdsstr = mSharedConfig.getGoodsIds();
            DataProvider.getGoodsSubject(mActivity, subjectId, goodsIdsstr,
                    new DataProvider.OnRespondListener<GoodsSubject>() {

                        @Override
                        public void onSuccess(GoodsSubject goodsSubject) {
                            closeProgressDialog();
                            // The dialog is closed before the detach check, so it is dismissed
                            // even when the result is dropped because the fragment is gone or the
                            // body is null.
                            if (!isAdded() || goodsSubject == null) {
                                return;
                            }
                            subjectVo = goodsSubject.getSubject();
                            if (subjectVo == null) {
                                showError(PageErrorStatus.NO_DATA);
                            } else {
                                setYearTag();
                                adapter.setSubjectVo(subjectVo);
                                showError(PageErrorStatus.NORMAL);
                            }

                            //过期产品提示
                            EventBus.getDefault().post(new CheckExpireGoodEvent(goodsSubject.getGoodsList()));

                            // The guide check needs both this flag and the show event. Whichever
                            // of the two arrives last triggers checkNavigation.
                            isDataReady = true;
                            checkNavigation();
                        }

                        @Override
                        protected void onFail(String msg) {
                            super.onFail(msg);
                            closeProgressDialog();
                            if (!isAdded()) {
                                return;
                            }
                            showError(PageErrorStatus.NET_ERROR);
                        }
                    });
        }
    }

    /**
     * 判断是否显示新手引导
     */
    private void checkNavigation() {
        // All four conditions must hold. For example, with a saved index of 1, only the fragment
        // given setPosition(1) shows the guide. The first-enter flag is cleared before posting, so
        // the guide is shown at most once.
        if (isDataReady && canShowGuide
                && mSharedConfig.isFirstEnterLessonTab() && mSharedConfig.getLessonCurSubjectIndex() == mCurrentPosition) {
            mSharedConfig.setIsFirstEnterLessonTab(false);
            // The short delay lets the list lay out its rows first. If no row is found yet, the
            // runnable simply returns without a guide.
            handler.postDelayed(guideShowRunnable, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveShowLessonTabGuide(CanShowLessonTabGuideEvent event) {
        // The event can also turn the flag off, and then later checks fail until an event with
        // true arrives.
        canShowGuide = event.isShow;
        checkNavigation();
    }

    private Runnable guideShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                // The cast requires a LinearLayoutManager. The same index also picks the module in
                // onDismiss.
                final int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                final View viewByPosition = rv.getLayoutManager().findViewByPosition(position);
                if (viewByPosition == null) {
                    return;
                }
                GuideUtil.getInstance()
                        .defaultConfigBuild()
                        .setTargetView(viewByPosition)
                        .show(mActivity, new GuideBuilder.OnVisibilityChangedListener() {
                            @Override
                            public void onShown() {

                            }

                            @Override
                            public void onDismiss() {
                                // The cast assumes the row view is a LessonItemNewView. A module
                                // opens on dismiss only if that row is clickable, and type 0
                                // chooses one list activity while any other type chooses the
                                // other.
                                if (((LessonItemNewView) viewByPosition).clickable) {
                                    GoodsModuleVo vo = subjectVo.getModules().get(position);
                                    Intent intent;
                                    if (vo.getType() == 0) {
                                        intent = new Intent(mActivity, LessonVodListActivity.class);
                                    } else {
                                        intent = new Intent(mActivity, LessonLiveListActivity.class);
                                    }
                                    // The opened list activity receives FROM set to 1 and the
                                    // whole module object as extras.
                                    intent.putExtra("FROM", 1);
                                    intent.putExtra("GOODS_MODULE", vo);
                                    mActivity.startActivity(intent);
                                }
                            }
                        });

            }
        }
    };

    @Override
    protected void initListener() {
        super.initListener();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rec, int newState) {
                super.onScrollStateChanged(rec, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no subject or no modules, the year label stays as it was.
                if (subjectVo == null || ListUtils.isEmpty(subjectVo.getModules())) {
                    return;
                }
                int pos = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();

                // findFirstVisibleItemPosition can return -1 when no row is visible. A null result
                // from ListUtils.get leaves the label unchanged.
                GoodsModuleVo moduleVo = ListUtils.get(subjectVo.getModules(), pos);
                if (null != moduleVo) {
                    // A module with a suitable date shows getSuitableDateInt followed by 年. A
                    // module without one hides the label.
                    if (!TextUtils.isEmpty(moduleVo.getSuitableDate())) {
                        top_year_tag.setText(moduleVo.getSuitableDateInt() + "年");
                        top_year_tag.setVisibility(View.VISIBLE);
                    } else {
                        top_year_tag.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * CommonExam.setYearTag runs on the subject before the label is read from its first module.
     * With no modules, the label keeps its current text and visibility.
     */
    private void setYearTag() {
        if (subjectVo != null) {
            CommonExam.setYearTag(subjectVo);
            List<GoodsModuleVo> modules = subjectVo.getModules();
            if (!ListUtils.isEmpty(modules)) {
                GoodsModuleVo vo = modules.get(0);
                top_year_tag.setText(vo.getSuitableDateInt() + "年");
                top_year_tag.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAdapter() {
        // A vertical LinearLayoutManager is what both the scroll listener and the guide runnable
        // cast to.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LessonItemNewAdapter((BaseAppActivity) mActivity);
        rv.setAdapter(adapter);
        // subjectVo may still be null here. A fetched subject is passed to the adapter later, in
        // onSuccess.
        adapter.setSubjectVo(subjectVo);
        setYearTag();
    }


    @Override
    public void onDestroy() {
        // Removing the pending guide first stops it from running after destruction. The isAdded
        // check inside the runnable is a second guard.
        handler.removeCallbacks(guideShowRunnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GuideUtil.getInstance().destroy();
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    //回到列表顶部
    @Subscribe
    public void gotoFirst(LessonGoToFirst obj) {
        if (isVisible()) {
            rv.scrollToPosition(0);
        }
    }

    public void setPosition(int position) {
        mCurrentPosition = position;
    }
}
