/*
 * Shows the exam tab, a ViewPager of per-subject pages under a MagicIndicator title strip, and
 * fills it in two requests: the subject list first, then statistics for the selected subject.
 * initViews builds the pager adapter and navigator and then calls initTab, whose reply fills the
 * adapter and titles, restores the saved subject index and starts loadExamStatistics, which pushes
 * its result into the current page fragment held in currFrag. The saved subject index and id in
 * mSharedConfig are shared state: page changes write them, while statistics requests, tab
 * restoring and activity results read them. EventBus registration lasts from beforeInit to
 * onDestroy, so a category or direction change rebuilds the tabs and an NPS event can show a
 * dialog.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.ExamTabStatisticsVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.event.NpsExamEvent;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.lesson.SubjectChooseActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetExamStatisricsRequest;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.view.dialog.NpsModuleDialog;

import java.io.Serializable;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ExceptionLogger;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ExamTabFragment extends BaseAppFragment {

    /**
     * 回调：题库tab下需要刷新固定栏
     */
    public static final int NEED_REFRESH = 1242;

    /**
     * 选择科目的请求码
     */
    private static final int CHOOSE_SUBJECT = 1243;
    @BindView(R.id.title_tab)
    MagicIndicator tabLayout;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @Nullable
    @BindView(R.id.pull_refresh)
    public SwipeRefreshLayout pullRefresh;

    ExamTabPagerAdapter adapter;

    CommonNavigator commonNavigator;

    ExamTabStatisticsVo statisticsVo;

    ExamTabItemFragment currFrag;

    /**
     * Null until the subject request succeeds; the more button does nothing while it is null or
     * empty.
     */
    private List<SubjectVo> mSubjectVos;

    /**
     * Read by the navigator adapter; while null the strip has zero titles.
     */
    private List<String> mTitleDataList;

    /**
     * Set on every onStop and cleared by the next onResume that runs while visible, so the NPS
     * event is posted once per return to this tab and not on first creation.
     */
    private boolean isNpsDialog;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_exam, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Must happen before any @Subscribe method can receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void onPullRefresh() {
        // Pull-to-refresh reloads only the statistics, not the subject list.
        loadExamStatistics();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Order matters: initTab's reply uses adapter, commonNavigator and vp, so both must exist
        // before the request starts.
        initAdapter();
        initIndicator();
        initTab();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Scroll callbacks are forwarded by hand so the title strip follows the pager.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The index is saved first because loadExamStatistics reads the saved index, and
                // any older reply for the previous index is then dropped.
                mSharedConfig.setExamSubjectIndex(position);
                try {
                    mSharedConfig.setExamSubjectId(CommonExam.getSubjectId(position));
                    // The page fragment is found by the tag "android:switcher:<pager id>:<item>",
                    // the naming FragmentPagerAdapter gives its pages. If getSubjectId throws,
                    // this lookup is skipped and currFrag keeps the previous page's fragment.
                    currFrag = (ExamTabItemFragment) getChildFragmentManager().findFragmentByTag
                            ("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                // Each page fragment fetches statistics only until it reports them loaded, so
                // revisiting a loaded page sends no request.
                if (currFrag != null && !currFrag.isStatisticsVoLoad()) {
                    loadExamStatistics();
                }
                commonNavigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!ListUtils.isEmpty(mSubjectVos)) {
                    Intent intent = new Intent(mActivity, SubjectChooseActivity.class);
                    intent.putExtra("SUBJECTVOS", (Serializable) mSubjectVos);
                    intent.putExtra("SUBJECT_INDEX", mSharedConfig.getExamSubjectIndex());
                    intent.putExtra("CHOOSE_MODE", 1);
                    // The result comes back to this fragment's onActivityResult under
                    // CHOOSE_SUBJECT.
                    startActivityForResult(intent, CHOOSE_SUBJECT);
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.still);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new ExamTabPagerAdapter(getChildFragmentManager(), getContext());
        vp.setAdapter(adapter);
        // Up to 10 pages on each side stay alive, so their fragments remain findable by tag and
        // keep their loaded statistics.
        vp.setOffscreenPageLimit(10);
    }

    /**
     * 加载统计信息
     */
    private void loadExamStatistics() {
        // The subject comes from the saved index, not from vp. The response goes to whatever
        // currFrag is when it arrives, and only if the saved index has not changed meanwhile.
        final int requestIndex = mSharedConfig.getExamSubjectIndex();
        RequestExcutor.execute(mActivity, new GetExamStatisricsRequest(mSharedSession.getCategoryId(), CommonExam.getSubjectId(requestIndex)), new HxJsonCallBack<ExamTabStatisticsVo>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<ExamTabStatisticsVo> response) {
                // The reply can arrive after the fragment is detached; the progress dialog is
                // closed before the staleness check so a dropped reply still closes it.
                if (isAdded()) {
                    closeProgressDialog();
                    // Example: a request starts for index 0, the user swipes to 2 before the
                    // reply, the saved index is now 2, so the reply is discarded.
                    if (requestIndex != mSharedConfig.getExamSubjectIndex()) {
                        return;
                    }
                    statisticsVo = response.data;
                    if (currFrag != null) {
                        currFrag.updateUI(statisticsVo);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                FragmentActivity activity = getActivity();
                // On failure nothing is shown in the page; only the dialog is closed, and only
                // while the activity is alive.
                if (activity == null || activity.isFinishing())
                    return;
                closeProgressDialog();
            }
        });
    }

    public void initTab() {
        // This dialog is closed by the subject reply, success or failure.
        showProgressDialog();
        DataProvider.getExamSubject(mActivity, String.valueOf(mSharedSession.getCategoryId()), mSharedSession.getDirectionId(), new DataProvider.OnRespondListener<List<SubjectVo>>() {
            @Override
            public void onSuccess(List<SubjectVo> data) {
                if (isAdded()) {
                    closeProgressDialog();
                    // A null list leaves the old tabs and adapter in place and loads no
                    // statistics.
                    if (data != null) {
                        SharedSession.getInstance().setExamSubjects(data);
                        mSubjectVos = data;
                        // The adapter gets its subjects before updateTabs selects the saved page,
                        // so that page exists when it is selected.
                        adapter.setmSubjects(data);
                        updateTabs();
                        ifShowMore();
                        //请求到科目没有可点击的进行更变
                        if (!ListUtils.isEmpty(SharedSession.getInstance().getExamSubjects())) {
                            currFrag = (ExamTabItemFragment) getChildFragmentManager().findFragmentByTag
                                    ("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
                            if (currFrag != null) {
                                currFrag.canClick(true);
                            }
                        } else {
                            currFrag = (ExamTabItemFragment) getChildFragmentManager().findFragmentByTag
                                    ("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
                            if (currFrag != null) {
                                currFrag.canClick(false);
                            }
                        }
                        // Called here as well because setCurrentItem in updateTabs fires
                        // onPageSelected only when the page actually changes.
                        loadExamStatistics();
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                closeProgressDialog();
            }
        });
    }

    private void ifShowMore() {
        if (isAdded()) {
            // UNSPECIFIED gives the strip's full width; for example, with a 1080px screen and 45dp
            // converting to 135px, a strip wider than 945px shows the more button.
            tabLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int widht = tabLayout.getMeasuredWidth();
            if (widht > ScreenUtils.getScreenWidth(getContext()) - DimentionUtils.convertDpToPx(45)) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }
        }
    }

    private void updateTabs() {
        mTitleDataList = CommonExam.getSubjectNameList();
        commonNavigator.getAdapter().notifyDataSetChanged();
        // The navigator is told the saved index directly so the highlighted title matches the
        // restored page without waiting for a scroll.
        commonNavigator.onPageSelected(mSharedConfig.getExamSubjectIndex());
        commonNavigator.onPageScrolled(mSharedConfig.getExamSubjectIndex(), 0, 0);
        vp.setCurrentItem(mSharedConfig.getExamSubjectIndex());

    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = CommonLesson.getPagerTitle(context);
                // If no title view is built, null is returned for that index.
                if (titleView == null) {
                    return null;
                }
                titleView.setText(mTitleDataList.get(index));
                // The index is kept in the tag so the click handler can select the matching page.
                titleView.setTag(index);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        vp.setCurrentItem((Integer) v.getTag());
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        tabLayout.setNavigator(commonNavigator);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked; resultCode and data are ignored, and any other code does
        // nothing. vp can be null once the bindings are cleared.
        switch (requestCode) {
            case NEED_REFRESH:
                loadExamStatistics();
                if (vp != null) {
                    vp.setCurrentItem(mSharedConfig.getExamSubjectIndex());
                }
                break;
            case CHOOSE_SUBJECT:
                if (vp != null) {
                    vp.setCurrentItem(mSharedConfig.getExamSubjectIndex());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryOrDirectionChange(ChangeCategoryOrDirectionEvent event) {
        // The subject list depends on the session's category and direction, so the whole tab set
        // is rebuilt.
        initTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsExamEvent event) {
        Log.i("onNpsDialogEvent", "题库TAB->NpsExamEvent");
        // The dialog is skipped if the fragment is hidden when the event arrives.
        if (isVisible())
            NpsModuleDialog.npsModuleShow(getContext(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断切换页面后是否显示NPS弹框
        if (isNpsDialog && isVisible()) {
            isNpsDialog = false;
            // This fragment is itself subscribed, so the post reaches onNpsDialogEvent, which
            // shows the dialog if still visible.
            EventBus.getDefault().post(new NpsExamEvent());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isNpsDialog = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
