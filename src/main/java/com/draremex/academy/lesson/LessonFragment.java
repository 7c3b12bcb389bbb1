/*
 * Shows the user's purchased lessons for the saved category, as a subject tab strip over a
 * ViewPager with one page per subject. loadGoods fetches a UserGoodsVo, and onGoodsGot passes it
 * through chooseGoods and checkExpire, then getSubjectAfterGetGoods and setSubjectVos, then
 * updateTabs. initAgreements then chooses between the unsigned-contract list and the main body,
 * and the expired, no-data or normal state decides which panel and banner are visible. The
 * fragment's own subjectVos list is the one the tab navigator reads by index, and mSharedConfig
 * holds the current subject index and the saved goods ids. EventBus events and activity results
 * re-enter this same path.
 */
package com.draremex.academy.lesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.CategoryGoodsVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.UserGoodsVo;
import com.draremex.academy.discover.BannerView;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.CanShowLessonTabGuideEvent;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.event.CheckExpireGoodEvent;
import com.draremex.academy.event.GiveExpLessonEvent;
import com.draremex.academy.event.LessonUserGoodsEvent;
import com.draremex.academy.event.NpsActivateEvent;
import com.draremex.academy.event.NpsLiveEvent;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.event.SignEvent;
import com.draremex.academy.event.SubjectLastPlayEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.me.SelectCategoryActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.LayoutUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.SubjectLastPlayView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.dialog.NpsModuleDialog;
import com.draremex.app.lx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExceptionLogger;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已选择了课程的界面
 */
public class LessonFragment extends BaseAppFragment implements AdvertManager.OnBannerChangListener {

    @BindView(R.id.appBar)
    AppBarLayout appBar; //头部

    @BindView(R.id.llAgreements)
    LinearLayout llAgreements; //合同view
    @BindView(R.id.rvAgreements)
    RecyclerView rvAgreements; //合同RecyclerView

    @BindView(R.id.llBody)
    LinearLayout llBody; //内容主体
    @BindView(R.id.rl_tb)
    View rlTb; //科目标签栏
    @BindView(R.id.tv_new)
    TextView tvNew;  //新课程提示
    @BindView(R.id.tv_title)
    BoldTextView tvTitle; //课程名
    @BindView(R.id.tv_change_goods)
    TextView tvChangeGoods; //切换已购课程
    @BindView(R.id.iv_more)
    ImageView ivMore; // 切换更多科目
    /**
     * Subject tab strip driven by commonNavigator; its right padding also marks whether
     * onTabLayoutChangeListener has already placed the more button.
     */
    @BindView(R.id.tab)
    MagicIndicator tab;
    /**
     * One page per subject through LessonAdapter; page changes update commonNavigator and the
     * saved subject index.
     */
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Divider that is hidden and shown together with rlTb.
     */
    @BindView(R.id.lineview)
    View lineview;
    /**
     * Shown only in the no-data state and only when it already holds ads; see showBannerView.
     */
    @BindView(R.id.av_banner)
    BannerView bannerView;

    // 课程接口返回的原始数据,注意不是筛选过的
    public UserGoodsVo userGoods;
    // 当前显示课程
    private List<GoodsVo> mCurCateGoods;

    /**
     * One list instance that setSubjectVos clears and refills, so the navigator adapter, which
     * reads it by position, sees each change.
     */
    private List<SubjectVo> subjectVos = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell the goods switcher from the subject
     * chooser.
     */
    private static final int CHOOSE_GOODS = 300, CHOOSE_SUBJECT = 301;

    private LessonAdapter pagerAdapter;
    CommonNavigator commonNavigator;
    /**
     * Kept so showExpireDialog can skip opening a second dialog while one is still showing.
     */
    CommonDialog expireDialog;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private AgreementsAdapter agreementsAdapter; //合同滑块的adapter
    /**
     * Set by checkExpire and read by onGoodsGot; if chooseGoods returns early, it keeps the value
     * from the previous load.
     */
    private boolean allExpired;

    /**
     * Opens the subject chooser with the current list and index; a RESULT_OK for CHOOSE_SUBJECT
     * comes back to updateTabs, which re-reads the index from mSharedConfig.
     */
    @OnClick(R.id.iv_more)
    public void subjectChoose() {
        Intent intent = new Intent(mActivity, SubjectChooseActivity.class);
        // The field is declared as a List, so the cast is needed to pick the Serializable putExtra
        // overload.
        intent.putExtra("SUBJECTVOS", (Serializable) subjectVos);
        intent.putExtra("SUBJECT_INDEX", mSharedConfig.getLessonCurSubjectIndex());
        intent.putExtra("CHOOSE_MODE", 0);
        startActivityForResult(intent, CHOOSE_SUBJECT);
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.still);
    }

    /**
     * Decides whether the more-subjects button is needed once the tab bar has been laid out.
     */
    private View.OnLayoutChangeListener onTabLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout callbacks can arrive after the fragment is detached or after the views are
            // unbound.
            if (!isAdded() || tab == null || ivMore == null) {
                return;
            }

            int paddingRight = tab.getPaddingRight();
            int screenWidth = ScreenUtils.getScreenWidth(mActivity);
            int width = tab.getWidth();
            // The 40dp button width is reserved as the tab's right padding so the last titles are
            // not drawn under the button.
            int btnWidth = ScreenUtils.dip2px(mActivity, 40);

            // 初始化
            if (paddingRight == 0) {
                // 超过屏幕宽度时才显示更多按钮
                if (width < screenWidth) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    // For example, a 1200px tab on a 1080px screen gets a padding of 40dp, which
                    // is 120px at density 3. That non-zero padding makes later layouts skip this
                    // block until updateTabs resets it to 0.
                    tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), btnWidth, tab.getPaddingBottom());
                    ivMore.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy; onChanged then feeds new ads to setBanners.
        AdvertManager.getInstance().addOnBannerChangListener(this);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lesson, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // initAdapter and initIndicator must run before any goods arrive, because setSubjectVos
        // and updateTabs dereference pagerAdapter and commonNavigator.
        super.initViews();

        //ViewPager
        initAdapter();
        //标题栏
        initIndicator();
        //课程过期展示
        initExpireView();
        //当前考试项目暂无课程
        initNoDataView();
        //banner
        setBanners(AdvertManager.getInstance().getBanners());

    }

    @Override
    protected void initDatas() {
        // The first load shows the progress dialog; later reloads triggered by category changes do
        // not.
        super.initDatas();
        // 请求网络，获取课程信息
        loadGoods(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveGiveLessonEvent(GiveExpLessonEvent event) {
        if (tvChangeGoods != null) {
            // Waits 1500 ms on the view's message queue and then reloads the goods through
            // runnable.
            tvChangeGoods.postDelayed(runnable, 1500);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 延迟后重新获取课程
            loadGoods(true);
        }
    };

    // 获取课程数据
    private void loadGoods(final boolean needShowDialog) {
        if (needShowDialog) {
            showProgressDialog();
        }
        // 获取所有课程
        DataProvider.getGoods(mActivity, new DataProvider.OnRespondListener<UserGoodsVo>() {
            @Override
            public void onSuccess(UserGoodsVo userGoodsVo) {
                // The response can arrive after the fragment has left its activity, so all UI work
                // is skipped then.
                if (isAdded()) {
                    closeProgressDialog();
                    onGoodsGot(userGoodsVo);
                }
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                if (isAdded()) {
                    closeProgressDialog();
                    // On failure userGoods keeps any earlier value, and onNetErrorRefresh reloads
                    // only when it is still null.
                    refreshGoodsState(PageErrorStatus.NET_ERROR);
                }
            }

        });
    }

    // 获取到课程数据后
    private void onGoodsGot(UserGoodsVo userGoodsVo) {
        // A null result is ignored, so the screen keeps its current state.
        if (userGoodsVo != null) {
            userGoods = userGoodsVo;
            tvNew.setVisibility(userGoods.isHasNew() ? View.VISIBLE : View.GONE);
            // chooseGoods must run first, because the branch below reads the mCurCateGoods and
            // allExpired values that it sets.
            chooseGoods();  //选择课程
            getSubjectAfterGetGoods(); //课程头部ViewPage设置

            //初始化合同
            initAgreements();

            // Three outcomes: all expired shows the expired panel; no goods for the category shows
            // the no-data panel, which may include the banner; anything else shows the normal
            // body.
            if (allExpired) {
                showExpireView(true);
            } else if (ListUtils.isEmpty(mCurCateGoods)) {
                showExpireView(false);
                refreshGoodsState(PageErrorStatus.NO_DATA);
            } else {
                showExpireView(false);
                refreshGoodsState(PageErrorStatus.NORMAL);
            }
        }
    }

    //处理合同是否显示
    private void initAgreements() {
        //根据选择的课程判断是否要显示合同页面
        if (userGoods != null) {
            List<GoodsVo> validateGoods = CommonLesson.getValidateGoods(userGoods, true);
            // An unsigned contract replaces the body with the contract list and stops the app bar
            // from scrolling.
            if (hasAgreementNotSign(validateGoods)) {
                LayoutUtils.enableAppbarScroll(appBar, false);
                llAgreements.setVisibility(View.VISIBLE);
                llBody.setVisibility(View.GONE);
                // The adapter is created once, on the first unsigned contract, and later calls
                // only replace its data.
                if (agreementsAdapter == null) {
                    agreementsAdapter = new AgreementsAdapter(getContext());
                    // Clears the ViewGroup will-not-draw flag, so the RecyclerView runs its own
                    // draw pass.
                    rvAgreements.setWillNotDraw(false);
                    rvAgreements.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvAgreements.setAdapter(agreementsAdapter);
                }
                // The list shows every valid goods that has a contract, signed ones included, and
                // not only the unsigned ones.
                agreementsAdapter.setDatas(getGoodsHasAgreements(validateGoods));
            } else {
                //已经签或没有合同时候走这里
                LayoutUtils.enableAppbarScroll(appBar, true);
                appBar.setEnabled(true);
                llBody.setVisibility(View.VISIBLE);
                llAgreements.setVisibility(View.GONE);
            }

            CanShowLessonTabGuideEvent guideEvent = new CanShowLessonTabGuideEvent();
            // The tab guide may show only when the contract list is hidden; the event is posted
            // sticky so a subscriber that registers later still receives the latest value.
            guideEvent.isShow = llAgreements.getVisibility() != View.VISIBLE;
            EventBus.getDefault().postSticky(guideEvent);
        }
    }


    /**
     * Keeps goods whose protocol id and order id are both positive; for example, protocol 5 with
     * order 0 is dropped.
     */
    private List<GoodsVo> getGoodsHasAgreements(List<GoodsVo> list) {
        List<GoodsVo> result = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (GoodsVo goodsVo : list) {
                if (goodsVo != null) {
                    if (goodsVo.getProtocolId() > 0 && goodsVo.getOrderId() > 0) {
                        result.add(goodsVo);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns true at the first goods that has both ids positive and is not signed; a null or
     * empty list gives false.
     */
    private boolean hasAgreementNotSign(List<GoodsVo> validateGoods) {
        if (validateGoods != null) {
            for (GoodsVo goodsVo : validateGoods) {
                if (goodsVo != null && !goodsVo.isSignProtocol() && goodsVo.getProtocolId() > 0 && goodsVo.getOrderId() > 0) {
                    return true;
                }
            }
        }

        return false;
    }


    // 刷新课程状态
    private void refreshGoodsState(PageErrorStatus noData) {
        // 无数据则不显示课程切换入口
        if (noData == PageErrorStatus.NO_DATA) {
            // The no-data state hides the tab bar and lets showBannerView show ads if any are
            // loaded.
            rlTb.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
            showError(PageErrorStatus.NO_DATA);
            showBannerView(true);
        } else if (noData == PageErrorStatus.NET_ERROR) {
            // The error state still sets a title, falling back to the category name when there is
            // no data.
            setGoodsName();
            rlTb.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
            showError(PageErrorStatus.NET_ERROR);
            showBannerView(false);
        } else {
            lineview.setVisibility(View.VISIBLE);
            rlTb.setVisibility(View.VISIBLE);
            showError(PageErrorStatus.NORMAL);
            showBannerView(false);
        }

    }

    @Override
    protected void showError(PageErrorStatus status) {
        super.showError(status);
        // noData comes from the base class; here it is given a white background to match the page.
        if (status == PageErrorStatus.NO_DATA && noData != null) {
            noData.setBackResource(R.color.white);
        }
    }

    private void getSubjectAfterGetGoods() {
        if (userGoods != null) {
            // With an empty goods set, the subjects are cleared through setSubjectVos(null), which
            // still refreshes the title and tabs.
            if (ListUtils.isEmpty(CommonLesson.getGoodsSet())) {
                setSubjectVos(null);
            } else {
                List<SubjectVo> subjectsFromGoods = CommonLesson.getSubjectsFromGoods(CommonLesson.getValidateGoods(userGoods, true));

                setSubjectVos(subjectsFromGoods);
            }

        }

    }

    // 检查课程是否已过期
    private void checkExpire(List<GoodsVo> goodsVos) {
        // 过期课程
        String firstExpire = null;
        // Counts the expired goods and keeps the name of the first one. goodsVos must not be null,
        // because size() is called on it. Example: with three goods where the second and third are
        // expired, count = 2 and firstExpire is the second name.
        int expireCount = 0;
        for (int i = 0; i < goodsVos.size(); i++) {
            if (goodsVos.get(i) != null && goodsVos.get(i).isOverTime()) {
                if (expireCount == 0) { // 获取第一个过期课程
                    firstExpire = goodsVos.get(i).getGoodsName();
                }
                expireCount++;
            }
        }

        //过滤到没有过期的课程id和subjectId
        List<GoodsVo> goodsInTimes = CommonLesson.getInTimeGoods(goodsVos);
        // Only the goods that getInTimeGoods returns are passed on to be saved as goods ids and
        // subject ids.
        CommonLesson.saveGoodsIds(goodsInTimes, false);
        CommonLesson.saveSubjectsIds(goodsInTimes);

        // An empty goodsVos gives 0 == 0, so allExpired becomes true whenever mCurCateGoods is
        // non-empty. When some but not all goods are expired, a dialog is shown instead.
        if (expireCount == goodsVos.size() && ListUtils.isNotEmpty(mCurCateGoods)) { // 课程全部过期
            allExpired = true;
        } else if (firstExpire != null && expireCount > 0) {
            allExpired = false;
            showExpireDialog(firstExpire, expireCount);
        } else {
            allExpired = false;
        }
    }

    // 显示过期提示弹框
    private void showExpireDialog(String firstExpiredGoods, int count) {
        if (!isAdded() || firstExpiredGoods == null) {
            return;
        }

        // 已经显示的话将不进行更新
        if (expireDialog != null && expireDialog.getDialog() != null && expireDialog.getDialog().isShowing()) {
            // A dialog that is already showing is left as it is rather than replaced.
            return;
        }

        // For example, "A" with count 3 becomes 《A》等3个商品; with count 1 it stays 《A》.
        StringBuilder goodsName = new StringBuilder("《" + firstExpiredGoods + "》");
        if (count > 1) {
            goodsName.append("等" + count + "个商品");
        }
        // The expire_goods resource is used as a format string, with the built name as its single
        // argument.
        String message = String.format(getResources().getString(R.string.expire_goods), goodsName.toString());
        expireDialog = CommonDialog.create().setMessage(message)
                .setBtnType(CommonDialog.BtnType.SINGLE);
        expireDialog.show(getFragmentManager(), "expireGoods");
        // The listener is attached after show; the single button's positive click reloads the
        // goods with a progress dialog.
        expireDialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                loadGoods(true);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        // The retry reloads only when nothing has ever been loaded successfully.
        if (userGoods == null) {
            loadGoods(true);
        }
    }

    private void chooseGoods() {
        if (userGoods == null) {
            return;
        }
        // Picks the category whose id equals the saved category id; if none matches, mCurCateGoods
        // keeps its earlier value, which onCategoryDirectionChange nulls first.
        List<CategoryGoodsVo> categoryGoodsVos = userGoods.getGoodsInfo();
        if (ListUtils.isEmpty(categoryGoodsVos)) {
            return;
        }
        //只需要判断当前选择的科目是否有课程
        //首先看当前选中的科目是否有课
        for (CategoryGoodsVo categoryGoodsVo : categoryGoodsVos) {
            if (categoryGoodsVo != null
                    && categoryGoodsVo.getCategoryId() == mSharedConfig.getCategoryId()) {
                mCurCateGoods = categoryGoodsVo.getGoodsList();
                break;
            }
        }

        //自动选择规则：如果有课程没有设置物理课程id就自动选择一个。
        checkIfNoGoodsSelect(mCurCateGoods);

        // The expiry check runs on the subset that getSelectGoods returns, not on the whole
        // category list.
        List<GoodsVo> inGoods = CommonLesson.getSelectGoods(mCurCateGoods);
        // 检测当前选中的课程
        checkExpire(inGoods);

    }

    //自动选择规则：如果有课程没有设置物理课程id就自动选择一个。
    private void checkIfNoGoodsSelect(List<GoodsVo> mCurCateGoods) {
        // The parameter shadows the field of the same name. When no goods ids are saved, or there
        // are no valid goods, the in-time goods of the category are saved as the selection, while
        // subject ids come from the full category list.
        if (ListUtils.isEmpty(mCurCateGoods)) {
            return;
        }

        List<GoodsVo> validateGoods = CommonLesson.getValidateGoods(userGoods, true);

        if (!mSharedConfig.hasSetGoodsIds() || ListUtils.isEmpty(validateGoods)) {
            List<GoodsVo> mCurCateGoodsInTime = CommonLesson.getInTimeGoods(mCurCateGoods);
            CommonLesson.saveGoodsIds(mCurCateGoodsInTime, false);
            CommonLesson.saveSubjectsIds(mCurCateGoods);
        }

    }

    private void setGoodsName() {
        // 大概率是使用当前类别名字
        String goodsName = mSharedSession.getCategoryName() + "课程";
        // The title falls back to the category name followed by 课程, and becomes the goods name
        // only when exactly one valid goods exists.
        if (userGoods != null) {
            List<GoodsVo> validateGoods = CommonLesson.getValidateGoods(userGoods, true);
            if (validateGoods.size() == 1) {
                goodsName = validateGoods.get(0).getGoodsName();
            }
        }
        tvTitle.setText(goodsName);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Keeps the navigator in step with swipes; a selected page also saves its index and
        // refreshes the last-play view.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                commonNavigator.onPageScrolled(i, v, i2);
            }

            @Override
            public void onPageSelected(int i) {
                commonNavigator.onPageSelected(i);
                // A zero offset snaps the indicator fully onto the selected title.
                commonNavigator.onPageScrolled(i, 0, 0);
                mSharedConfig.setLessonCurSubjectIndex(i);
                // 上一次学习布局显示与隐藏
                showLastPlayView(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                commonNavigator.onPageScrollStateChanged(i);
            }
        });

        tvChangeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换课程
                Intent intent = new Intent(getContext(), LessonCheckActivity.class);
                // The switcher returns its choice under the same key, and onActivityResult reads
                // it for CHOOSE_GOODS.
                intent.putExtra("USER_GOOD_VO", userGoods);
                startActivityForResult(intent, CHOOSE_GOODS);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.still);
                // 当前可以切换课程
                if (userGoods != null && tvNew.getVisibility() == View.VISIBLE) {
                    tvNew.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initAdapter() {
        // The child fragment manager ties the subject pages to this fragment's lifecycle.
        pagerAdapter = new LessonAdapter(getChildFragmentManager(), getContext());
        pagerAdapter.setSubjectVos(subjectVos);
        vp.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);
    }

    private void updateTabs() {
        // Resetting the right padding to 0 makes onTabLayoutChangeListener decide again whether
        // the more button is needed.
        tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(),
                0, tab.getPaddingBottom());

        commonNavigator.getAdapter().notifyDataSetChanged();

        // An out-of-range saved index is reset and stored as 0; for example, 4 with three subjects
        // gives 4 + 1 > 3. With no subjects, nothing is selected.
        int index = mSharedConfig.getLessonCurSubjectIndex();
        if (!ListUtils.isEmpty(subjectVos)) {
            if (index + 1 > subjectVos.size()) {
                index = 0;
                mSharedConfig.setLessonCurSubjectIndex(index);
            }
            commonNavigator.onPageSelected(index);
            commonNavigator.onPageScrolled(index, 0, 0);
            vp.setCurrentItem(index);
        }
    }

    private void initIndicator() {
        // 监听布局变化处理选择更多科目布局显示
        rlTb.addOnLayoutChangeListener(onTabLayoutChangeListener);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return subjectVos == null ? 0 : subjectVos.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // When getPagerTitle gives no view, null is returned for that position.
                SimplePagerTitleView titleView = CommonLesson.getPagerTitle(context);
                if (titleView == null) {
                    return null;
                }
                titleView.setText(subjectVos.get(i).getSubjectShortName());
                // The tag stores the position; a click saves it and updateTabs then moves both the
                // pager and the indicator.
                titleView.setTag(i);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSharedConfig.setLessonCurSubjectIndex((Integer) view.getTag());
                        updateTabs();
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        tab.setNavigator(commonNavigator);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectLastPlayEvent(SubjectLastPlayEvent event) {
        Ln.e("SubjectLastPlayEvent");
        // 显示上一次学习view
        if (vp != null && isAdded()) {
            // Re-applies the last-play view for the page currently shown.
            showLastPlayView(vp.getCurrentItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoodsEvent(LessonUserGoodsEvent event) {
        // Reuses the normal response path; a null payload is ignored there.
        onGoodsGot(event.getUserGoodsVo());
    }

    public void showLastPlayView(boolean show) {
        if (!isAdded() || subjectLastPlayView == null) {
            return;
        }
        // true shows the last-play view for the current page, and false hides it.
        if (show && vp != null) {
            showLastPlayView(vp.getCurrentItem());
        } else {
            subjectLastPlayView.hideView();
        }
    }

    @BindView(R.id.expiredView)
    EmptyView expiredView;

    /**
     * mActivity must be a HomeActivity here, or the cast throws; nothing is shown while the pay
     * tips are visible or when the index is out of range.
     */
    private void showLastPlayView(int index) {
        //支付提示显示时不显示上一次学习
        if (((HomeActivity) mActivity).checkPayTipsVisible()
                || ListUtils.isEmpty(subjectVos)
                || index >= subjectVos.size()) {
            return;
        }
        SubjectVo subjectVo = subjectVos.get(index);
        if (subjectVo != null) {
            // A null subject at that position leaves the last-play view unchanged.
            subjectLastPlayView.setSubjectId(subjectVo.getSubjectId());
        }
    }

    @BindView(R.id.layout_last_play_view)
    SubjectLastPlayView subjectLastPlayView;

    @Override
    public void onDestroyView() {
        // The last-play view is destroyed and events are unregistered before ButterKnife clears
        // the bound fields.
        super.onDestroyView();
        if (subjectLastPlayView != null) {
            subjectLastPlayView.destroy();
        }
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_GOODS && resultCode == Activity.RESULT_OK) {
            // A returned UserGoodsVo replaces userGoods before contracts and subjects are rebuilt;
            // the subjects are rebuilt even when no data came back.
            if (data != null) {
                UserGoodsVo vo = (UserGoodsVo) data.getSerializableExtra("USER_GOOD_VO");
                if (vo != null) {
                    userGoods = vo;
                }
                //切换课程后，计算出现哪些要签署协议
                initAgreements();
            }
            // 切换品类科目后去装载
            getSubjectAfterGetGoods();
        } else if (requestCode == CHOOSE_SUBJECT && resultCode == Activity.RESULT_OK) {
            updateTabs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryDirectionChange(ChangeCategoryOrDirectionEvent event) {
        // Hides the last-play view and clears the saved goods ids before the goods are processed
        // again for the new category.
        showLastPlayView(false);  // 上一次学习相关重置
        mSharedConfig.setGoodsIds("");       // 重置保存的课程id
        if (userGoods == null) {
            loadGoods(false);     // 没有获取到课程,直接获取课程
        } else {
            // 重置当前类别课程,避免使用旧的数据
            mCurCateGoods = null;
            // With goods already loaded, the new category is handled from userGoods without a
            // network call.
            onGoodsGot(userGoods);
        }
    }

    public void setSubjectVos(List<SubjectVo> subjectVos) {
        // The new items are copied into the existing field list, then the pager, navigator,
        // last-play view, title and tabs are refreshed in that order.
        this.subjectVos.clear();
        if (ListUtils.isNotEmpty(subjectVos)) {
            this.subjectVos.addAll(subjectVos);
        }
        pagerAdapter.setSubjectVos(this.subjectVos);
        commonNavigator.getAdapter().notifyDataSetChanged();
        showLastPlayView(true);
        setGoodsName();
        updateTabs();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkExpireGoods(CheckExpireGoodEvent event) {
        if (event != null) {
            // The event's list must not be null, because checkExpire calls size() on it.
            checkExpire(event.getGoodsVos());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsSign(SignEvent event) {
        // getActivity() must be non-null here; marking a goods as signed lets initAgreements hide
        // the list once no unsigned contract remains.
        if (!getActivity().isFinishing() && isAdded()) {
            if (!TextUtils.isEmpty(event.goodsId)) {
                setItemSigned(event.goodsId);
            }
            //合同签完重新执行方法
            initAgreements();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsActivateEvent event) {
        Log.i("onNpsDialogEvent", "课程TAB->NpsActivateEvent");
        // Shown only while this fragment is visible.
        if (isVisible()) {
            NpsModuleDialog.npsModuleShow(getContext(), 7);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsLiveEvent event) {
        Log.i("onNpsDialogEvent", "课程TAB->NpsLiveEvent，" + isVisible() + ":" + !isPause());
        // The live event also requires the fragment not to be paused.
        if (isVisible() && !isPause()) {
            NpsModuleDialog.npsModuleShow(getContext(), 2);
        }
    }

    public void setItemSigned(String goodsId) {
        //签署完毕后。设置已经签过合同。
        if (userGoods == null) {
            return;
        }
        List<GoodsVo> validateGoods = CommonLesson.getValidateGoods(userGoods, true);

        if (TextUtils.isEmpty(goodsId) || ListUtils.isEmpty(validateGoods)) {
            return;
        }
        try {
            // A non-numeric id is logged and skipped; every valid goods with a matching id is
            // marked as signed.
            int goodsid = Integer.parseInt(goodsId);
            for (int i = 0; i < validateGoods.size(); i++) {
                GoodsVo goodsVo = validateGoods.get(i);
                if (goodsVo != null && goodsVo.getGoodsId() == goodsid) {
                    goodsVo.setSignProtocol(true);
                }
            }
        } catch (NumberFormatException e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens right after the base class creates the view, so the @BindView fields are
        // set before they are used.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initExpireView() {
        expiredView.setHint("课程已过期");
        // The span covers characters 3 to 6, that is 切换课程 in the 8-character text, and opens the
        // goods switcher.
        int start = 3;
        int end = 7;
        SpannableString spannableString = new SpannableString("您可以切换课程或");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_blue_color));    //设置文字颜色
                ds.setUnderlineText(false);      //设置下划线不显示
            }

            @Override
            public void onClick(View widget) {
                //切换课程
                Intent intent = new Intent(getActivity(), LessonCheckActivity.class);
                intent.putExtra("CAN_BACK", true);
                intent.putExtra("JUST_FINISH_AFTER_CHOOSE", true);
                startActivity(intent);
            }
        };
        expiredView.setClickHint(spannableString, start, end, clickableSpan);
        expiredView.setVisibleBtn(true);
        expiredView.setBackResource(R.color.white);
        expiredView.setIvEmpty(R.drawable.discover_no_course);
        // The button text is empty; a click posts SelectTabEvent(0) for its subscriber to select
        // tab 0.
        expiredView.setBtnClick("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectTabEvent(0));
            }
        });
    }

    private void showExpireView(boolean allExpired) {
        // Both branches pass allExpired to showBannerView, so the banner stays hidden in either
        // state.
        if (!allExpired) {
            rlTb.setVisibility(View.VISIBLE);
            lineview.setVisibility(View.VISIBLE);
            expiredView.setVisibility(View.GONE);
            showBannerView(allExpired);
        } else {
            rlTb.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
            // Clears any error panel before the expired panel becomes visible.
            refreshGoodsState(PageErrorStatus.NORMAL);
            expiredView.setVisibility(View.VISIBLE);
            showBannerView(allExpired);
        }
    }

    private void initNoDataView() {
        noData.setHint("当前考试项目暂无课程");
        // The span covers characters 3 to 8, that is 切换考试项目 in the 10-character text, and opens
        // the category chooser.
        int start = 3;
        int end = 9;
        SpannableString spannableString = new SpannableString("您可以切换考试项目或");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_blue_color));    //设置文字颜色
                ds.setUnderlineText(false);      //设置下划线不显示
            }

            @Override
            public void onClick(View widget) {
                //选择考试项目
                Intent intent = new Intent(getActivity(), SelectCategoryActivity.class);
                intent.putExtra("CAN_BACK", true);
                intent.putExtra("JUST_FINISH_AFTER_CHOOSE", true);
                startActivity(intent);
            }
        };
        noData.setClickHint(spannableString, start, end, clickableSpan);
        noData.setVisibleBtn(true);
        noData.setBackResource(R.color.white);
        noData.setIvEmpty(R.drawable.lesson_no_course);
        noData.setBtnClick("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectTabEvent(0));
            }
        });
    }

    @Override
    public void onChanged(List<AdVo> adVos) {
        // Ad updates from AdvertManager reach the banner through setBanners.
        setBanners(adVos);
    }


    /**
     * 设置banner的数据
     */
    private void setBanners(List<AdVo> adVos) {
        // A null or empty list is ignored, so the banner keeps its previous ads.
        if (adVos != null && !ListUtils.isEmpty(adVos)) {
            bannerView.setAdVos(this, adVos);
        }

    }

    private void showBannerView(boolean isShow) {
        // The banner shows only when the caller asks for it and it already holds ads.
        if (isShow) {
            if (bannerView.getAdVos() != null && !ListUtils.isEmpty(bannerView.getAdVos())) {
                bannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // AppBarLayout counts a gone child's last measured height as scroll range, so only a shown
        // banner scrolls; a hidden one would let the header scroll away by its height.
        ((AppBarLayout.LayoutParams) bannerView.getLayoutParams()).setScrollFlags(bannerView.getVisibility() == View.VISIBLE
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        AdvertManager.getInstance().removeOnBannerChangListener(this);
    }
}
