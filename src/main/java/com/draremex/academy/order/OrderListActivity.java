/*
 * Shows the user's orders in four swipeable tabs, each an OrderListFragment registered in mapper
 * under an order status, and keeps them all fed from one shared order list. loadData fetches every
 * order in one request and pushes the same list to each created fragment. EventBus events trigger
 * reloads, or a local status change followed by a server cancel. A server time fetched on each
 * start is advanced locally by a one-second handler tick and exposed through getServerTime. After
 * each successful load, showActiveTeam may open a group-activity dialog for the first qualifying
 * unpaid order.
 */
package com.draremex.academy.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderGoodsInfoVo;
import com.draremex.academy.databean.OrderTips;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.event.NpsActivateEvent;
import com.draremex.academy.event.OrderTimeOutEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.me.PersonalFragment;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetServerTimeRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.PayUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.dialog.NpsModuleDialog;
import com.draremex.academy.view.dialog.OrderGroupDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseAppActivity {
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    private PayUtils.PayResult payResult;
    public static final String ORDER_INDEX = "ORDER_INDEX";
    /**
     * Parallel to statusArray: the tab at position i is titled tabArray[i] and its fragment is
     * created for statusArray[i]. The navigator takes its count from this array and the pager
     * adapter from statusArray, so both must keep the same length and order.
     */
    private static final String[] tabArray = {"待付款", "已付款", "已取消", "全部"};
    private static final int[] statusArray = {0, 1, 4, -1};

    private static final int TO_UNPAID_TAB = 0;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CommonNavigator commonNavigator;
    /**
     * Fragments keyed by order status value, not by pager position, so the keys are 0, 1, 4 and
     * -1. Loops over statusArray look each one up and skip statuses whose fragment has not been
     * created yet.
     */
    private SparseArray<OrderListFragment> mapper;

    private PayResultDialog payResultDialog;
    private PersonalFragment mPersonalFragment;
    private Handler handler;
    private List<BaseOrderVo> orders;
    private boolean loadSuccess;
    /**
     * Last server time from onStart, increased by 1000 on every one-second tick, and set to 0 when
     * the request fails.
     */
    private long serverTime;
    private int pageIndex;
    private OrderGroupDialog orderGroupDialog;

    /**
     * Set in onCreate to the newest instance; being weak, it does not keep a finished activity in
     * memory.
     */
    public static WeakReference<Activity> sRef;
    private boolean isUnpaidEmpty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        sRef = new WeakReference<Activity>(OrderListActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched on every start. A success restarts the local tick through handleServerTime, so
        // the value is re-based each time the screen becomes visible.
        GetServerTimeRequest request = new GetServerTimeRequest();
        RequestExcutor.execute(this, request, new HxJsonCallBack<Long>(getActivity()) {
            @Override
            public void onSuccess(LzyResponse<Long> response) {
                if (response != null && response.data != null) {
                    serverTime = response.data;
                    handleServerTime();
                }
            }

            @Override
            public void onFail(Throwable e) {
                serverTime = 0;
            }
        });
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events for the whole life of the activity, including while it is stopped.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Bound to the current thread's looper. The clock tick, the delayed reload and the pay
        // dialog dismissal all run through it and are cleared together in onDestroy.
        handler = new Handler(Looper.myLooper());
        mapper = new SparseArray<>();
        // Initial tab from the PAGE_INDEX extra, default 0; initData may override it with
        // ORDER_INDEX.
        pageIndex = intent.getIntExtra("PAGE_INDEX", 0);
        isUnpaidEmpty = intent.getBooleanExtra("IS_UNPAIDEMPTY", false);
    }

    /**
     * Filled from the ORDER_INDEX extra in initData; -1 means the extra was absent and the current
     * tab stays as it is.
     */
    private int intentPageIndex = -1;

    @Override
    protected void initViews() {
        header.setCenterText("我的订单");
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = CommonLesson.getCTPagerTitle(context);
                if(simplePagerTitleView == null){
                    return null;
                }
                simplePagerTitleView.setText(tabArray[index]);
                // The position is stored as the tag so the click listener reads it back from the
                // view it receives.
                simplePagerTitleView.setTag(index);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int index = (int) v.getTag();
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Only the last tab, 全部 (index 3), can carry the badge, and only when the
                // session's order tips report a nonzero refund apply spot count.
                if (index == 3 && !isUnpaidEmpty()) {
                    showBadge(context, badgePagerTitleView);
                }
                // Keeps the badge visible when its tab is selected.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });
        // With four pages, a limit of 3 keeps every page within range of any current page, so all
        // four fragments get created and registered in mapper and none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void initData() {
        payResult = (PayUtils.PayResult) getIntent().getSerializableExtra(PAY_SUCCESS);
        intentPageIndex = getIntent().getIntExtra(ORDER_INDEX, -1);
        // The pay result switches to tab 1 first; an ORDER_INDEX extra applied next wins over it.
        // Example: with PAY_SUCCESS present and ORDER_INDEX 3, the screen ends on the 全部 tab.
        if (payResult != null) {
            showPayResultPop();
        }
        if (intentPageIndex >= 0) {
            viewPager.setCurrentItem(intentPageIndex);
        }

        // The first load shows the progress dialog.
        loadData(true);
    }


    private void handleServerTime() {
        // only one ticking chain at a time, onStart may run again
        handler.removeCallbacks(serverTimeRunnable);
        // The first tick fires one second after the server value arrives.
        handler.postDelayed(serverTimeRunnable, 1000);
    }

    /**
     * Adds 1000 and reposts itself, so n seconds after a fetch serverTime equals the fetched value
     * plus n times 1000. It stops only when removed by handleServerTime or onDestroy.
     */
    private Runnable serverTimeRunnable = new Runnable() {
        @Override
        public void run() {
            serverTime += 1000;
            handler.postDelayed(serverTimeRunnable, 1000);
        }
    };

    /**
     * 刷新订单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(RefreshOrderEvent event) {
        // A delayed refresh shows the dialog now and reloads after 500 ms with showLoad false,
        // because the dialog is already up; isFinishing prevents a request for a closing screen. A
        // null event, or one without delay, reloads at once with the dialog.
        if (event != null && event.isDelay()) {
            showProgressDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        loadData(false);
                    }
                }
            }, 500);
        } else {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderTimeOutEvent(OrderTimeOutEvent event) {
        // Marks the matching order cancelled locally so the lists update at once, then asks the
        // server to cancel it and reloads either way.
        OrderVo orderVo = event.getOrderVo();
        ToastAlone.shortToast("订单" + orderVo.getOrderNo() + "已经超时自动取消");
        long orderId = orderVo.getOrderId();
        if (ListUtils.isNotEmpty(orders)) {
            for (BaseOrderVo baseOrderVo : orders) {
                if (baseOrderVo != null) {
                    OrderVo orderVo1 = baseOrderVo.getOrderInfo();
                    if (orderVo1 != null) {
                        long oI = orderVo1.getOrderId();
                        if (oI == orderId) {
                            // Status 4 is the value the third tab's fragment is created for, so
                            // the order moves there without waiting for the server. Every created
                            // fragment receives the whole list again, together with the previous
                            // loadSuccess.
                            orderVo1.setStatus(4);
                            for (int i : statusArray) {
                                OrderListFragment frg = mapper.get(i);
                                if (frg != null) {
                                    frg.setData(orders, loadSuccess);
                                }
                            }
                        }
                    }

                }
            }

        }
        // Both outcomes reload without the dialog, so the list follows the server's state whether
        // or not the cancel call succeeded.
        DataProvider.cancelOrder(this, orderId, new DataProvider.OnRespondListener<String>() {
            @Override
            public void onSuccess(String stringLzyResponse) {
                if (!isFinish())
                    loadData(false);
            }

            @Override
            protected void onFail(String stringLzyResponse) {
                if (!isFinish())
                    loadData(false);
            }
        });
    }

    /**
     * @param event npsActive激活事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsActivateEvent event) {
        Log.i("onNpsDialogEvent", "订单列表页->NpsActivateEvent");
        if (!isFinish()) {
            NpsModuleDialog.npsModuleShow(this, 7);
        }
    }

    private void showPayResultPop() {
        // Jumps to tab 1 (已付款) only when the adapter exists and has exactly as many pages as
        // statusArray.
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0 &&
                    adapter.getCount() == statusArray.length) {
                viewPager.setCurrentItem(1);
            }
        }
        // Reused across calls; it is dismissed and released in onDestroy.
        if (payResultDialog == null) {
            payResultDialog = new PayResultDialog(getActivity());
        }
        payResultDialog.setPayResult(payResult);
        payResultDialog.show();
        VdsAgent.showDialog((Dialog) payResultDialog);
        // Auto-dismisses after one second unless the screen has finished or the dialog is no
        // longer showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinish() && payResultDialog != null && payResultDialog.isShowing()) {
                    payResultDialog.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Fetches all orders in one request and hands the same list to every created fragment.
     * showLoad controls only whether the progress dialog opens; both outcomes close it.
     */
    public void loadData(boolean showLoad) {
        if (showLoad) {
            showProgressDialog();
        }
        DataProvider.getUserOrders(this, new DataProvider.OnRespondListener<List<BaseOrderVo>>() {
            @Override
            public void onSuccess(List<BaseOrderVo> orderVos) {
                // Results arriving after the activity finishes are dropped.
                if (!isFinish()) {
                    loadSuccess = true;
                    closeProgressDialog();
                    orders = orderVos;
                    // Runs before the fragments are updated, so any real total it writes into an
                    // order is already set when the list is shown.
                    showActiveTeam(orders);
                    // Fragments not created yet get nothing here; getOrders and isLoadSuccess keep
                    // the last result for later readers.
                    for (int i : statusArray) {
                        OrderListFragment frg = mapper.get(i);
                        if (frg != null) {
                            frg.setData(orders, true);
                        }
                    }
                    if (commonNavigator != null) {
                        commonNavigator.notifyDataSetChanged();  //更新小红点
                    }
                }
            }

            @Override
            protected void onFail(String response) {
                if (!isFinish()) {
                    super.onFail(response);
                    closeProgressDialog();
                    // Each created fragment is told the load failed, while orders and loadSuccess
                    // keep their earlier values.
                    for (int i : statusArray) {
                        OrderListFragment frg = mapper.get(i);
                        if (frg != null) {
                            frg.loadFail();
                        }
                    }
                }
            }
        });
    }

    /**
     * Current estimate of server time; it is 0 before the first successful request or after a
     * failed one.
     */
    public long getServerTime() {
        return serverTime;
    }


    public List<BaseOrderVo> getOrders() {
        return orders;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultDialog != null) {
            payResultDialog.dismiss();
            payResultDialog = null;
        }
        // Removes the clock tick and any pending delayed reload or dialog dismissal, so none of
        // them runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches a badge image placed 5 dp right of the title's content edge and level with its top.
     */
    private void showBadge(final Context context, final BadgePagerTitleView badgePagerTitleView) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.badgeimageview, null);
        badgePagerTitleView.setBadgeView(imageView);
        //设置badgeView偏移位置
        badgePagerTitleView.setXBadgeRule(new BadgeRule
                (BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 5.0)));
        badgePagerTitleView.setYBadgeRule(new BadgeRule
                (BadgeAnchor.CONTENT_TOP, 0));
    }

    /**
     * Creates one OrderListFragment per status and records every fragment it hands out in mapper,
     * whether new or restored by the fragment manager.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position;
            // restored fragments are added to mapper in instantiateItem.
            OrderListFragment orderListFragment = OrderListFragment.newInstance(statusArray[position]);
            mapper.put(statusArray[position], orderListFragment);
            return orderListFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof OrderListFragment) {
                mapper.put(statusArray[position], (OrderListFragment) item);
            }
            return item;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes a pager notifyDataSetChanged treat every page as
            // changed and instantiate its items again.
            return POSITION_NONE;
        }


        @Override
        public int getCount() {
            return statusArray.length;
        }
    }

    /**
     * Returns true when the session has no order tips or their refund apply spot count is 0; the
     * navigator shows the badge only when this is false.
     */
    private boolean isUnpaidEmpty() {
        OrderTips orderTips = SharedSession.getInstance().getOrderTips();
        if (orderTips == null) {
            return true;
        }
        return orderTips.getRefundApplySpotNum() == 0;
    }

    //分组活动逻辑
    private void showActiveTeam(List<BaseOrderVo> soleOrders) {
        // Finds the first unpaid order (status 0) whose activity type list contains 1 and whose
        // activity status is 0, totals its goods prices and opens the group dialog for it. Null or
        // empty input does nothing.
        if (soleOrders == null || soleOrders.isEmpty()) {
            return;
        }
        // Reads the tab at the time the load completes, so only a load finishing while tab 0 or 3
        // is shown can open the dialog.
        int index = viewPager.getCurrentItem();
        if (index == 1 || index == 2) {  //已支付Tab,已取消Tab 不需要处理分组
            return;
        }
        List<String> imageIconUrls = null;
        BaseOrderVo soleOrder = null;
        for (BaseOrderVo tmpOrders : soleOrders) {
            OrderVo orderVo = tmpOrders.getOrderInfo();
            if (orderVo != null && orderVo.getStatus() == 0) {
                OrderVo.ActiveOrderVo activeOrderVo = orderVo.getActiveOrderVo();
                if (activeOrderVo == null) {
                    continue;
                }
                List<Integer> activeType = activeOrderVo.getActiveType();
                if (activeType == null) {
                    continue;
                }
                if (activeType.contains(1) && activeOrderVo.getActiveStatus() == 0) {
                    imageIconUrls = activeOrderVo.getActiveIcon();
                    soleOrder = tmpOrders;
                    List<OrderGoodsInfoVo> orderGoodsInfoVos = soleOrder.getOrderGoodsInfo();
                    if (orderGoodsInfoVos != null && !orderGoodsInfoVos.isEmpty()) {
                        float totalPrice = 0;
                        // Sums getAmountReal over every goods entry that has goods info and
                        // overwrites the order's real total; for example, goods at 30.5 and 19.5
                        // give 50.0. A null or empty goods list leaves the stored total unchanged.
                        for (OrderGoodsInfoVo goodsInfoVo : orderGoodsInfoVos) {
                            GoodsVo goodsVo = goodsInfoVo.getGoodsInfo();
                            if (goodsVo != null) {
                                totalPrice += goodsVo.getAmountReal();
                            }
                        }
                        soleOrder.setOrderAmountRealTotal(totalPrice);
                    }
                    // Only the first qualifying order is used; later ones are ignored.
                    break;
                }
            }
        }
        //对活动单添加logo，没有则无需添加
        if (imageIconUrls == null || soleOrder == null) {
            return;
        }
        OrderVo orderVo = soleOrder.getOrderInfo();
        if (orderVo == null || orderVo.getStatus() != 0) {
            return;
        }
        UserInfo userInfo = mSharedSession.getUserInfo();
        // When user info exists, the avatar URL joins the icons: [a, b, c] becomes [a, b, avatar,
        // c], and [a] becomes [a, avatar].
        if (userInfo != null) {
            // Inserts into the order's own icon list at index 2, or at the end when the list is
            // shorter.
            imageIconUrls.add(Math.min(2, imageIconUrls.size()), userInfo.getHeadImageUrl());
        }
        // One dialog instance is reused; each call refreshes its data and shows it again.
        if (orderGroupDialog == null) {
            orderGroupDialog = new OrderGroupDialog();
        }
        float payMoney = orderVo.getNetPayMoney();
        // Passes the summed goods total together with the order's net pay money and id.
        orderGroupDialog.setData(imageIconUrls, soleOrder.getOrderAmountRealTotal(), payMoney, orderVo.getOrderId());
        orderGroupDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the dialog whenever the result code equals CODE_REQUEST_CANCEL, whatever
        // the request code.
        if (resultCode == CODE_REQUEST_CANCEL) {
            loadData(true);
        }
    }
public static int CODE_REQUEST_CANCEL = 100;
}
