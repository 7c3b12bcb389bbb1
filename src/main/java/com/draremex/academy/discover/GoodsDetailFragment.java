/*
 * Shows the detail page of one item for sale, chosen from a group of related goods passed in
 * through the arguments along with a callback path. The first item in the group is shown at first.
 * render() redraws the header, prices, bottom action bar, labels, services, subtitle picker and
 * tab pager from the current goods. It runs after the first load, after a subtitle is picked in
 * the dialog and after updateGoods. The fragment registers with the host GoodsActivity's presenter
 * in onAttach, gets coupon and category-sync results back through the DetailView callbacks, and
 * clears the presenter's detail views in onDestroy. Click handlers open the lesson, order or
 * dialog screens and log analytics events.
 */
package com.draremex.academy.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CouponsBatchVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.lesson.LessonActivity;
import com.draremex.academy.order.CommonCoupon;
import com.draremex.academy.order.OrderCreateActivity;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.dialog.CategoryChangeDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.draremex.academy.R;

/**
 * 商品详情
 */

@Instrumented
public class GoodsDetailFragment extends Fragment implements GoodsPresenter.DetailView {

    @BindView(R.id.header)
    Header header;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.header_img)
    ImageView headerImg;
    @BindView(R.id.tv_price_header)
    TextView tvPriceHeader;
    @BindView(R.id.tv_sail_num)
    TextView tvSailNum;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_label_name)
    TextView tvLabelName;
    /**
     * Filled by bindLabel only when the presenter returns at least one label; it is hidden when
     * the list is empty.
     */
    @BindView(R.id.label_tag_flow)
    LineLimitTagFlowLayout labelTagFlow;

    /**
     * Hidden by bindData when the price, audition and buy views are all GONE, so an empty bar
     * takes no space.
     */
    @BindView(R.id.ll_bottom)
    View llBottom;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_rebate)
    TextView tvRebate;
    /**
     * Its visibility is set only by onCouponList, after the coupon request made in render returns.
     */
    @BindView(R.id.layout_coupon)
    View layoutCoupon;
    @BindView(R.id.layout_service)
    View layoutService;
    /**
     * Shown only when at least two goods in the group have a non-empty subtitle, so there is a
     * real choice to offer.
     */
    @BindView(R.id.layout_sub_title)
    View layoutSubTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.service_tag_flow)
    LineLimitTagFlowLayout serviceTagFlow;
    @BindView(R.id.tv_audition)
    TextView tvAudition;
    @BindView(R.id.tv_buy_right)
    TextView tvBuyRight;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Draws the tab strip from tabs through its adapter and follows viewPager through the listener
     * added in initViews.
     */
    private CommonNavigator commonNavigator;

    private GoodsDetailPagerAdapter pagerAdapter;
    /**
     * Null until bindTab runs, and rebuilt on each render. The navigator adapter, the pager
     * adapter and the page listener all index into it, so the order of titles is the page order.
     */
    private List<String> tabs;

    /**
     * Set only when the host is a GoodsActivity. With any other host it stays null: coupons are
     * not requested, labels are left as they are and the service row is hidden.
     */
    private GoodsPresenter presenter;
    /**
     * The goods now on screen: the first of goodsGroup at first, later replaced by a subtitle
     * choice or by updateGoods. render does nothing while it is null.
     */
    private Goods4SaleVo goods4SaleVo;
    /*用于底部子标题切换显示的数据集合*/
    private List<String> subTitles;
    /**
     * Index into subTitles, not into goodsGroup; getGoodsIndexForSubTitle converts between the
     * two. It starts at 0.
     */
    private int subTitlePosition;
    /**
     * 商品组
     */
    private List<Goods4SaleVo> goodsGroup;
    /*H5页面传递进来的回退路径*/
    private String callBackUrl;

    /**
     * Runs the delayed dismiss of the category dialog; its pending callbacks are removed in
     * onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * The list is cast to Serializable, so callers must pass a serializable List such as
     * ArrayList, or the cast throws ClassCastException here.
     */
    public static GoodsDetailFragment newInstance(List<Goods4SaleVo> goodsGroup,
                                                  String callBackUrl) {
        GoodsDetailFragment detailFragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_SALE_VO", (Serializable) goodsGroup);
        bundle.putString("JAVASCRIPT_CALLBACK_URL", callBackUrl);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onAttach(Context context) {
        // subTitles is created here, before any view exists, so bindSubTitle can always clear it.
        super.onAttach(context);
        subTitles = new ArrayList<>();
        if (context instanceof GoodsActivity) {
            presenter = ((GoodsActivity) context).getPresenter();
            if (null != presenter) {
                presenter.addDetailView(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so that every @BindView field is usable from
        // onViewCreated on.
        View root = View.inflate(getContext(), com.draremex.academy.R.layout.fragment_goods_detail, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first: initData calls render, which uses pagerAdapter and
        // commonNavigator, and both are created in initViews.
        initViews();
        initData();
    }

    private void initViews() {
        header.setLeftIcon(com.draremex.academy.R.drawable.title_back_circle, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                back();
            }
        });

        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        // Adjust mode spreads the titles across the full strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // Returns 0 until bindTab fills tabs, so the strip starts empty.
                return null == tabs ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // A null title view from the helper is returned as it is. Otherwise the tag holds
                // the index, which the click listener casts back to move the pager to that page.
                SimplePagerTitleView simplePagerTitleView = CommonLesson.getPagerTitle(context, true, 16);
                if (null == simplePagerTitleView) {
                    return null;
                } else {
                    simplePagerTitleView.setText(tabs.get(index));
                    simplePagerTitleView.setTag(index);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            viewPager.setCurrentItem((int) v.getTag());
                        }
                    });
                    return simplePagerTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });

        pagerAdapter = new GoodsDetailPagerAdapter(getChildFragmentManager());
        // With a limit of 2 on each side and at most three tabs, every tab page stays created once
        // the pager is laid out.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Pager scroll, selection and state events are passed on to the navigator so the indicator
        // follows swipes as well as taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);

                // The event id comes from the tab title at the selected index.
                String tab = tabs.get(position);
                String eventId = "";
                // Titles are compared with the same literals bindTab adds. Any other title,
                // including the teacher tab, falls to the last event id.
                if ("简介".equals(tab)) {
                    eventId = "简介Tab点击量";
                } else if ("课表".equals(tab)) {
                    eventId = "课表Tab点击量";
                } else {
                    eventId = "老师Tab点击量";
                }
                AnalyzeUtils.event(eventId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
    }

    private void initData() {
        if (null != getArguments()) {
            // Unchecked cast of the stored list. If the group is null or empty, goods4SaleVo stays
            // null and render draws nothing.
            goodsGroup = (List<Goods4SaleVo>) getArguments().getSerializable("GOODS_SALE_VO");
            callBackUrl = getArguments().getString("JAVASCRIPT_CALLBACK_URL");

            if (ListUtils.isNotEmpty(goodsGroup)) {
                goods4SaleVo = goodsGroup.get(0);
            }
        }

        if (null != presenter) {
            // Categories are requested even when there are no goods to show.
            presenter.getCategories(getActivity());
        }
        render();
    }



    /**
     * Order of steps: fixed fields, subtitle, labels, then an asynchronous coupon request whose
     * result arrives later in onCouponList and onEnableCoupon, then services, tabs and analytics
     * tags.
     */
    private void render() {
        if (null != goods4SaleVo) {
            bindData();
            bindSubTitle();
            bindLabel();

            if (null != presenter) {
                presenter.getAvailableCouponsForGoods(getActivity(), goods4SaleVo.getGoodsId());
            }
            bindService();
            bindTab();

            /*GrowingIO*/
            bindGIO(goods4SaleVo);
        }
    }

    /**
     * Tags the page and three views with the goods id. For example, id 42 turns the buy button's
     * content into the buy text followed by "-42".
     */
    private void bindGIO(Goods4SaleVo goods) {
        if (null == goods) {
            return;
        }

        int goodId = goods.getGoodsId();

        GrowingIO.getInstance().setPageVariable(this, "good_id", goodId);
        GrowingIO.setViewContent(tvAudition, "商品详情页-免费试听-" + goodId);
        GrowingIO.setViewContent(tvBuyRight, "商品详情页-立即购买-" + goodId);
        GrowingIO.setViewContent(layoutCoupon, "商品详情页-领券-" + goodId);
    }

    private void bindData() {
        String goodsName = goods4SaleVo.getGoodsName();
        // The fallback name is used for both the header title and the label line below.
        if (TextUtils.isEmpty(goodsName)) {
            goodsName = "商品名称";
        }
        header.setCenterText(goodsName);

        List<String> headImgUrls = goods4SaleVo.getHeadImgUrls();
        String imgUrl = goods4SaleVo.getImgUrl();
        String loadUrl = imgUrl;
        // imgUrl wins. The first head image is used only when imgUrl is empty and the list has
        // items; otherwise loadUrl stays imgUrl.
        if (TextUtils.isEmpty(imgUrl) && ListUtils.isNotEmpty(headImgUrls)) {
            loadUrl = headImgUrls.get(0);
        }
        ImageLoader.load(getContext(), loadUrl, headerImg,
                com.draremex.academy.R.drawable.default_place_img, com.draremex.academy.R.drawable.default_goods_img);

        float amount = goods4SaleVo.getAmount();
        CharSequence priceStr = StringUtils.getRMBString(amount, false);
        tvPriceHeader.setText(priceStr);

        float realPrice = goods4SaleVo.getAmountReal();
        // A struck-through price is shown only when the real price is higher than the sale amount.
        // For example, amount 99 and real price 199 show "¥" followed by the formatted 199; when
        // they are equal, nothing is shown.
        if (realPrice > amount) {
            String strPrice = NumberUtils.removeDecimal(realPrice, false);
            strPrice = "\u00A5" + strPrice;
            SpannableString spanString = StringUtils.getStrikethroughString(strPrice);
            tvRealPrice.setText(spanString);
        } else {
            tvRealPrice.setText("");
        }

        int sailNum = goods4SaleVo.getVirtualSoldNum();
        // The sold count is capped for display: 1500 shows "999+", while 999 shows "999".
        if (sailNum > 999) {
            tvSailNum.setText("999+");
        } else {
            tvSailNum.setText(String.valueOf(sailNum));
        }

        tvLabelName.setText(goodsName);

        /*底部操作*/
        int classNum = goods4SaleVo.getClassNum();
        // Purchased goods show only the buy button, with the start-class text, and only when there
        // are classes. For example, purchased with classNum 0 hides all three buttons.
        if (goods4SaleVo.isPurchased()) {
            tvPrice.setVisibility(View.GONE);
            tvAudition.setVisibility(View.GONE);
            tvBuyRight.setVisibility(classNum > 0 ? View.VISIBLE : View.GONE);
            tvBuyRight.setText(classNum > 0 ? "立即上课" : "");
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            // An over-time item differs from a normal unpurchased one only by hiding the buy
            // button. In both cases a zero amount shows the free text and also hides audition,
            // because audition needs amount > 0 and classNum > 0.
            if (goods4SaleVo.isOverTime()) {
                tvPrice.setText(amount == 0 ? "免费" : priceStr);
                tvBuyRight.setVisibility(View.GONE);
                tvAudition.setVisibility(amount > 0 && classNum > 0 ? View.VISIBLE : View.GONE);
            } else {
                tvPrice.setText(amount == 0 ? "免费" : priceStr);
                tvAudition.setVisibility(amount > 0 && classNum > 0 ? View.VISIBLE : View.GONE);
                tvBuyRight.setVisibility(View.VISIBLE);
                tvBuyRight.setText("立即购买");
            }
        }

        // When all three buttons are GONE, the bar itself is collapsed; otherwise it is shown
        // again, which matters when render runs for different goods.
        if (tvPrice.getVisibility() == View.GONE && tvAudition.getVisibility() == View.GONE
                && tvBuyRight.getVisibility() == View.GONE) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    private void bindLabel() {
        // With no presenter, the label flow keeps whatever visibility and adapter it already had.
        if (null != presenter) {
            List<String> labels = presenter.getGoodsLabel(goods4SaleVo);
            // The label flow is given an adapter and shown only when there are labels.
            if (ListUtils.isNotEmpty(labels)) {

                TagAdapter adapter = new TagAdapter<String>(labels) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // A new styled TextView is built for each label: 12sp, gold text and
                        // rounded background, single line ending in an ellipsis, with a 10dp right
                        // and bottom gap.
                        TextView tv = new TextView(getContext());
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv.setTextSize(12);
                        int paddingVer = DimentionUtils.convertDpToPx(3);
                        int paddingHor = DimentionUtils.convertDpToPx(5);
                        tv.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
                        layoutParams.bottomMargin = layoutParams.rightMargin = DimentionUtils.convertDpToPx(10);
                        tv.setBackgroundResource(com.draremex.academy.R.drawable.shape_round_rect_gold);
                        tv.setTextColor(Color.parseColor("#f5a623"));
                        tv.setLayoutParams(layoutParams);
                        tv.setText(s);
                        tv.setGravity(Gravity.CENTER);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        return tv;
                    }
                };
                labelTagFlow.setAdapter(adapter);
                labelTagFlow.setVisibility(View.VISIBLE);

            } else {
                labelTagFlow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部子标题显示
     */
    private void bindSubTitle() {
        // Rebuilt from the whole group on each render. Null goods and empty subtitles are skipped,
        // so subTitles can be shorter than goodsGroup.
        subTitles.clear();
        if (ListUtils.isNotEmpty(goodsGroup)) {
            for (int tmpI = 0; tmpI < goodsGroup.size(); tmpI++) {

                Goods4SaleVo vo = goodsGroup.get(tmpI);
                if (null != vo) {
                    String subTitle = vo.getSubTitle();
                    if (!TextUtils.isEmpty(subTitle)) {
                        subTitles.add(subTitle);
                    }
                }
            }
        }

        int subTitleSize = subTitles.size();
        // Zero or one subtitle leaves nothing to choose, so the row is hidden.
        if (subTitleSize <= 1) {
            layoutSubTitle.setVisibility(View.GONE);
        } else {
            layoutSubTitle.setVisibility(View.VISIBLE);
            // If the list has shrunk below the stored position, the previous text is kept.
            if (subTitlePosition < subTitleSize) {
                tvSubTitle.setText("科目选择:  " + subTitles.get(subTitlePosition));
            }
        }
    }

    private void bindService() {
        serviceTagFlow.setClickable(false);
        // The service tags are limited to three lines.
        serviceTagFlow.setMaxLines(3);

        if (null == presenter) {
            layoutService.setVisibility(View.GONE);
        } else {
            List<String> services = presenter.getGoodsService(goods4SaleVo);
            if (ListUtils.isEmpty(services)) {
                layoutService.setVisibility(View.GONE);
            } else {
                layoutService.setVisibility(View.VISIBLE);

                TagAdapter adapter = new TagAdapter<String>(services) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // A new TextView is built for each service: 14sp grey text with a small
                        // blue oval drawn to its left, a 15dp right gap and a 10dp bottom gap.
                        TextView tv = new TextView(getContext());
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv.setTextSize(14);
                        layoutParams.rightMargin = DimentionUtils.convertDpToPx(15);
                        layoutParams.bottomMargin = DimentionUtils.convertDpToPx(10);
                        tv.setTextColor(Color.parseColor("#999999"));

                        Drawable drawable = getResources().getDrawable(com.draremex.academy.R.drawable.shape_oval_blue);
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tv.setCompoundDrawablePadding(DimentionUtils.convertDpToPx(5));
                        tv.setLayoutParams(layoutParams);
                        tv.setText(s);
                        tv.setGravity(Gravity.CENTER);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        return tv;
                    }
                };
                serviceTagFlow.setAdapter(adapter);
            }
        }

    }

    private void bindTab() {
        if (null != goods4SaleVo) {
            // Each tab is added only when its data exists. For example, a description and teachers
            // with classNum 0 give the intro and teacher tabs. If no tab qualifies, the intro tab
            // alone is used, so the pager is never empty.
            tabs = new ArrayList<>();

            if (ListUtils.isNotEmpty(goods4SaleVo.getDescriptionArray())) {
                tabs.add("简介");
            }
            if (goods4SaleVo.getClassNum() > 0) {
                tabs.add("课表");
            }
            if (ListUtils.isNotEmpty(goods4SaleVo.getTeachers())) {
                tabs.add("老师");
            }

            if (ListUtils.isEmpty(tabs)) {
                tabs.add("简介");
            }

            // The pager is refreshed first, moved back to page 0, and then the strip is redrawn,
            // so both show the new tab list.
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            commonNavigator.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.ll_back)
    public void onBackClick(View v) {
        back();
    }

    private void back() {
        // A GoodsActivity host handles back itself; any other host is finished. Nothing happens
        // once the fragment is detached.
        FragmentActivity activity = getActivity();
        if (null != activity) {
            if (activity instanceof GoodsActivity) {
                ((GoodsActivity) activity).onBackClick();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Maps a position in subTitles to the matching index in goodsGroup by counting goods with the
     * same filter bindSubTitle uses. For example, group [A "x", B no subtitle, C "y"] gives
     * subTitles ["x","y"], so position 1 maps to index 2. It returns -1 when no goods match.
     */
    private int getGoodsIndexForSubTitle(int subTitleIndex) {
        if (ListUtils.isNotEmpty(goodsGroup)) {
            int count = 0;
            for (int i = 0; i < goodsGroup.size(); i++) {
                Goods4SaleVo vo = goodsGroup.get(i);
                if (null != vo && !TextUtils.isEmpty(vo.getSubTitle())) {
                    if (count == subTitleIndex) {
                        return i;
                    }
                    count++;
                }
            }
        }
        return -1;
    }

    @OnClick(R.id.layout_sub_title)
    void onSubTitleClick(View v) {
        FragmentActivity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {
            // The dialog gets the current position and the subtitle list, plus the current goods
            // for its first display.
            SubTitleDialog subTitleDialog = new SubTitleDialog(activity)
                    .setSubTitles(subTitlePosition, subTitles)
                    .setGoods4SaleVo(goods4SaleVo);

            subTitleDialog.setOnTagChangeListener(new SubTitleDialog.OnTagChangeListener() {
                @Override
                public void onTagClick(int position) {
                    int goodsIndex = getGoodsIndexForSubTitle(position);
                    if (subTitleDialog.isShowing() && goodsIndex >= 0) {
                        subTitleDialog.bindData(goodsGroup.get(goodsIndex));
                    }
                }

                @Override
                public void onTagSelected(int position) {
                    // The dialog closes first. The page changes only when the fragment is still
                    // added, the position maps to a goods, and that position differs from the
                    // current one.
                    subTitleDialog.dismiss();
                    int goodsIndex = getGoodsIndexForSubTitle(position);
                    if (GoodsDetailFragment.this.isAdded() && goodsIndex >= 0 &&
                            subTitlePosition != position) {
                        subTitlePosition = position;
                        goods4SaleVo = goodsGroup.get(goodsIndex);
                        render();

                        FragmentActivity activity = getActivity();
                        // A GoodsActivity host is told the new goods id so its state follows the
                        // page.
                        if (activity instanceof GoodsActivity && null != goods4SaleVo) {
                            ((GoodsActivity)activity).setGoodsId(goods4SaleVo.getGoodsId());
                        }
                    }
                }
            });

            subTitleDialog.show();
            VdsAgent.showDialog((Dialog) subTitleDialog);
        }
    }

    @OnClick(R.id.layout_coupon)
    void onCouponClick(View v) {
        // The dialog shares this fragment's presenter; the goods id is set only when there is
        // current goods.
        GoodsCouponDialog goodsCouponDialog = new GoodsCouponDialog();
        goodsCouponDialog.setPresenter(presenter);
        if (null != goods4SaleVo) {
            goodsCouponDialog.setGoodsId(goods4SaleVo.getGoodsId());
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        goodsCouponDialog.show(fragmentManager, "goods_coupon");
        VdsAgent.showDialogFragment(goodsCouponDialog, fragmentManager, "goods_coupon");

        /*打点*/
        AnalyzeUtils.event("商品详情页-领券", goods4SaleVo.getGoodsId());
    }

    @OnClick(R.id.layout_service)
    void onServiceClick(View v) {
        GoodsServiceDialog goodsServiceDialog = new GoodsServiceDialog();
        // With no presenter, the service adapter is given a null list.
        List<String> services = null == presenter ? null : presenter.getGoodsService(goods4SaleVo);
        goodsServiceDialog.setAdapter(new GoodsServiceAdapter(services));
        FragmentManager fragmentManager = getChildFragmentManager();
        goodsServiceDialog.show(fragmentManager, "goods_service");
        VdsAgent.showDialogFragment(goodsServiceDialog, fragmentManager, "goods_service");
    }

    @OnClick(R.id.tv_audition)
    public void tv_audition(View v) {

       // When the goods belong to another category than the session's, the presenter is asked to
       // switch (flag true); the result comes back through syncCategorySuccess or
       // syncCategoryFail.
       if(goods4SaleVo.getCategoryId()!=SharedSession.getInstance().getCategoryId()){
           if(null!=presenter)  presenter.syncCategory( getActivity(),goods4SaleVo, true);
       }

        // Collapsing the app bar and moving to the schedule tab, when it exists, brings the lesson
        // list into view.
        appBarLayout.setExpanded(false);
        if (null != tabs && tabs.contains("课表")) {
            int position = tabs.indexOf("课表");
            if (position != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(position);
            }
        }

        /*打点*/
        AnalyzeUtils.event("GoodDetail_FreeListen", goods4SaleVo.getGoodsId());
    }





    @OnClick(R.id.tv_buy_right)
    public void onBuyRightClick(View v) {
        if (null != goods4SaleVo) {
            // Purchased goods in the session's category open the lesson screen. Purchased goods in
            // another category start a category switch (flag false) instead. Unpurchased goods
            // open order creation with the callback path.
            if (goods4SaleVo.isPurchased()) {
                if(goods4SaleVo.getCategoryId()==SharedSession.getInstance().getCategoryId()){
                    Intent intent = new Intent(getContext(), LessonActivity.class);
                    intent.putExtra("GOODS_SALE_VO", goods4SaleVo);
                    intent.putExtra("COURSE_TYPE", 212);
                    startActivity(intent);
                }else{
                    if(null!=presenter) presenter.syncCategory( getActivity(),goods4SaleVo, false);
                }
            } else {
                Intent intent = new Intent(getContext(), OrderCreateActivity.class);
                intent.putExtra("GOODS_SALE_VO", goods4SaleVo);
                intent.putExtra("JAVASCRIPT_CALLBACK_URL", callBackUrl);
                startActivity(intent);
            }

            /*打点*/
            String eventId = goods4SaleVo.isPurchased() ? "商品详情页-立即上课" :
                    "商品详情页-立即购买";
            AnalyzeUtils.event(eventId, goods4SaleVo.getGoodsId());
        }
    }

    @Override
    public void onCouponList(List<CouponsBatchVo> batchVoList) {
        // The coupon entry is shown only when at least one coupon batch is available.
        if (ListUtils.isEmpty(batchVoList)) {
            layoutCoupon.setVisibility(View.GONE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnableCoupon(CouponsBatchVo maxVo, CouponsBatchVo rebateVo) {
        // When both lines are shown, the amount line gets a 15dp bottom margin to set it apart
        // from the rebate line below it.
        if (null != maxVo && null != rebateVo) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvAmount.getLayoutParams();
            layoutParams.bottomMargin = DimentionUtils.convertDpToPx(15);
            tvAmount.setLayoutParams(layoutParams);
        }
        if (null != maxVo) {
            tvAmount.setVisibility(View.VISIBLE);
            // Shows the highest face value with decimals removed, inside the fixed prefix and
            // suffix.
            String amount = NumberUtils.removeDecimal(maxVo.getFaceValue(), false);
            amount = "最高可优惠" + amount + "元";
            tvAmount.setText(amount);
        } else {
            tvAmount.setVisibility(View.GONE);
        }

        if (null != rebateVo && null != goods4SaleVo) {
            tvRebate.setVisibility(View.VISIBLE);
            // The rebate line needs both a rebate coupon and current goods; its text comes from
            // CommonCoupon's cut-off formatting of the face value.
            String text = CommonCoupon.getFromCutOff(rebateVo.getFaceValue()).toString();
            text = "最高可享" + text;
            tvRebate.setText(text);
        } else {
            tvRebate.setVisibility(View.GONE);
        }
    }

    @Override
    public void syncCategorySuccess(final String categoryName) {
        // Shows the session's category name next to the new name, then closes the dialog after
        // 2000 ms if it is still open; the guard skips this when the fragment is detached.
        if(isAdded()){
            final CategoryChangeDialog dialog = new CategoryChangeDialog(getContext());
            dialog.setCategory(SharedSession.getInstance().getCategoryName(),categoryName );
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void syncCategoryFail() {
        // Failure is reported only as a short toast, with no change to the page.
        ToastAlone.shortToast("切换类别失败");
    }

    @Override
    public void onCouponGetSuccess() {
        // Shown only while the fragment is added, since the result arrives later.
        if (isAdded()) {
            ToastAlone.shortToast("领取成功");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed on to the analytics agent so page time is tracked.
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    public void updateGoods(Goods4SaleVo goods) {
        // Finds the entry with the same goods id using Collections.binarySearch. This requires
        // goodsGroup to be sorted by ascending goods id under this comparator. For example, ids
        // [3,7,9] with id 7 give index 1.
        int index = Collections.binarySearch(goodsGroup, goods, new Comparator<Goods4SaleVo>() {
            @Override
            public int compare(Goods4SaleVo o1, Goods4SaleVo o2) {
                if (null != o1 && null != o2) {
                    return o1.getGoodsId() - o2.getGoodsId();
                }
                return -1;
            }
        });

        // When found, the entry is replaced in place, the new goods becomes the current one and
        // the page is redrawn; a negative index changes nothing.
        if (index >= 0) {
            goodsGroup.remove(index);
            goodsGroup.add(index, goods);
            goods4SaleVo = goods;
            render();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending dialog dismiss and unregisters every detail view from the shared
        // presenter.
        handler.removeCallbacksAndMessages(null);
        if (null != presenter) {
            presenter.clearDetailViews();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Visibility changes are passed on to the analytics agent.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Makes one page per tab title, using the current goods at the time each page is created.
     */
    class GoodsDetailPagerAdapter extends FragmentStatePagerAdapter {

        GoodsDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseAppFragment baseAppFragment;
            switch (tabs.get(position)) {
                case "简介":
                    baseAppFragment = new IntroTabFragment();
                    Bundle bundle = new Bundle();
                    if (null != goods4SaleVo) {
                        bundle.putSerializable("extra_data", (ArrayList) goods4SaleVo.getDescriptionArray());
                    }
                    baseAppFragment.setArguments(bundle);
                    break;
                case "课表":
                    CourseFragment courseFragment = new CourseFragment();
                    baseAppFragment = courseFragment;
                    // The schedule page gets the presenter through a setter rather than through
                    // its arguments.
                    courseFragment.setPresenter(presenter);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("GOODS_SALE_VO", goods4SaleVo);
                    bundle2.putBoolean("IS_CIRCLE_TITLE", true);
                    bundle2.putInt("COURSE_TYPE", 212);
                    courseFragment.setArguments(bundle2);
                    break;
                case "老师":
                // The teacher title and any unknown title both produce the teacher page.
                default:
                    baseAppFragment = new TeacherTabFragment();
                    Bundle bundle1 = new Bundle();
                    if (null != goods4SaleVo) {
                        bundle1.putSerializable("extra_data", (ArrayList) goods4SaleVo.getTeachers());
                    }
                    baseAppFragment.setArguments(bundle1);
                    break;
            }
            return baseAppFragment;
        }

        @Override
        public int getCount() {
            return null == tabs ? 0 : tabs.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so the tabs
            // show the new goods after render.
            return POSITION_NONE;
        }
    }
}
