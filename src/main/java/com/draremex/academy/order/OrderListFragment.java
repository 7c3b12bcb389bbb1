/*
 * Shows one tab of the order list: the fragment reads a status filter from its arguments, takes
 * the full order list held by the hosting OrderListActivity, filters it for this tab and wraps
 * each order in an OrderGroup for OrderListAdapter. Loading belongs to the activity.
 * Pull-to-refresh, net-error retry and a successful cancel all call its loadData, and results come
 * back through setData or loadFail. Adapter row callbacks open the detail page, start the
 * installment flow, show a PayDialog, or confirm and send a cancel request. initViews must run
 * before initDatas, because initDatas uses the adapter that initViews creates.
 */
package com.draremex.academy.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.base.PageRouter;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.DynamicServerConfig;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 订单列表
 *
 */

public class OrderListFragment extends BaseAppFragment{

    /**
     * Argument key that newInstance writes and initDatas reads back for the status filter.
     */
    private static final String ORDER_STATUS = "ORDER_STATUS";

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private OrderListAdapter adapter;
    /**
     * Status filter for this tab. It stays -1 when no arguments were set, and -1 makes filter
     * return the list unchanged.
     */
    private int orderStatus = -1;
    /**
     * Filtered orders from the last setData call. loadFail checks it to choose between the
     * net-error page and keeping the current list.
     */
    private List<BaseOrderVo> orders;//所有的订单
    /**
     * Last pay dialog shown, kept so that setData can dismiss it when fresh data arrives.
     */
    private PayDialog mPayDialog;
    /**
     * Request code passed to the page router when the detail page is opened by URL.
     */
    public static  int CODE_REQUEST_CANCEL=100;




    /**
     * Builds a tab for one status. Passing -1 shows all orders, 1 also takes statuses 11 and 12,
     * and any other value must match the order status exactly (see filter).
     */
    public static OrderListFragment newInstance(int status){
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS, status);

        OrderListFragment orderFragment = new OrderListFragment();
        orderFragment.setArguments(bundle);

        return orderFragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_order_list, null);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Context context = getContext();
        if(context != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter starts empty, and rows arrive later through setParentList in
            // generateOrderGroup. The cast requires the host activity to be a BaseAppActivity.
            adapter = new OrderListAdapter((BaseAppActivity)mActivity, new ArrayList<OrderGroup>());
            adapter.setMinExpandChild(2);
            adapter.setOnOrderListener(new OrderListAdapter.OnOrderListener() {
                @Override
                public void onCancel(BaseOrderVo order) {
                    showCancelDialog(order);
                }

                @Override
                public void onEnter(BaseOrderVo order) {
                    //进入订单详情
                    FragmentActivity activity = getActivity();
                    int status = order.getOrderInfo().getStatus();
                        // A dynamic server config switch (default "0") picks the detail screen.
                        // When it is "1", the native detail is still used for active orders, for
                        // split orders with at least two children and a pay type other than 4, for
                        // any status other than 0, and for a positive deadline. Only the remaining
                        // orders open the router page. When the switch is off, every order opens
                        // the native detail.
                        if("1".equals(DynamicServerConfig.getInstance().getString("show_flutter_order_detail","0"))){
                            if ( order.getOrderInfo().getActiveOrderVo().isActiveOrder() ||
                                    (order.getOrderInfo().isSplitOrder() && order.getOrderInfo().getChildOrderNum() >= 2
                                            && order.getOrderInfo().getPayType() != 4) ||
                                    status != 0 || order.getOrderInfo().getDeadlineLong()>0 ){
                                if(activity != null) {
                                    CommonStart.toOrderDetail(activity, order);
                                    // Analytics event for opening the native detail screen.
                                    GrowingIO.getInstance().track(AnalyzeUtils.KEY_NATVIT_ORDER_DETAIL);
                                }
                            }else{
                                Bundle bundle = new Bundle();
                                // The router page gets the order id as a string under the key
                                // orderID.
                                bundle.putString("orderID", String.valueOf(order.getOrderInfo().getOrderId()));
                                PageRouter.openPageByUrl(mActivity,"hx://orderDetailPage",bundle,CODE_REQUEST_CANCEL);
                            }
                        }else{
                            if(activity != null) {
                                CommonStart.toOrderDetail(activity, order);
                                GrowingIO.getInstance().track(AnalyzeUtils.KEY_NATVIT_ORDER_DETAIL);
                            }
                        }
                }

                @Override
                public void onPay(BaseOrderVo order) {
                    // Guards against a detached fragment or a null row before any dialog or
                    // navigation starts.
                    if(getActivity() == null || order == null){
                        return;
                    }

                    final OrderVo orderVo = order.getOrderInfo();
                    if (null != orderVo) {
                        // Any failure while parsing the child payment count is logged and leaves
                        // num at 0, which keeps the order out of the second installment branch.
                        int num=0;
                        try {
                            num =Integer.valueOf(orderVo.getChildOrderPayNum());
                        }catch (Exception e){
                            Ln.e(e.getMessage());
                        }
                        // Active orders go to the installment page. Unpaid (status 0) orders with
                        // pay type 4 and a child payment count of 1 or 2 go there as well. Every
                        // other order gets the pay dialog.
                        if(orderVo.getActiveOrderVo().isActiveOrder()){
                            getPayAccountAndToLoanActivity(orderVo);
                        }else if(0 == orderVo.getStatus()&& orderVo.getPayType()==4 && num>0&& num <=2){
                            getPayAccountAndToLoanActivity(orderVo);
                        } else {
                            //显示支付弹窗
                            mPayDialog = PayDialog.create(getActivity())
                                    .setOrderVo(orderVo)
                                    .setOnPayEventListener(new PayDialog.OnPayEventListener() {
                                        @Override
                                        public void onClose(OrderVo order) {
                                        }

                                        @Override
                                        public void onNeedToPayOnPc(OrderVo order) {
                                            // isAdded guards against the fragment being detached
                                            // while the dialog was open. The order is marked as
                                            // payable on PC and the list is redrawn to show that.
                                            if (isAdded() && order != null) {
                                                order.setNeedPayOnPc(true);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    })
                                    .show(getChildFragmentManager());
                        }
                    }
                }

            });

            recyclerView.setAdapter(adapter);

            // Empty-state image shown when showError reports NO_DATA.
            noData.setIvEmpty(R.drawable.no_order);
        }
    }

    /**
     * 跳转到分期页面
     */
    private void getPayAccountAndToLoanActivity(OrderVo orderVo) {
        CommonStart.toLoanActivity(
                mActivity,
                orderVo.getOrderId(),
                orderVo.getOrderNo(),
               orderVo.getActiveOrderVo().isActiveOrder());
    }

    @Override
    public boolean isPullRefreshEnable() {
        // Turns on the base class pull-to-refresh, which leads to onPullRefresh.
        return true;
    }


    @Override
    protected void initDatas() {
        // With no arguments the filter stays -1, so all orders are shown.
        Bundle bundle = getArguments();
        if(bundle != null){
            orderStatus = bundle.getInt(ORDER_STATUS);
        }

        adapter.setStatus(orderStatus);

        // The fragment does not load orders itself. It renders what the activity already holds,
        // which may be empty if loading has not finished.
        OrderListActivity orderActivity = getOrderActivity();
        if(orderActivity != null) {
            setData(orderActivity.getOrders(), orderActivity.isLoadSuccess());
        }
    }

    @Override
    protected void onPullRefresh() {
        OrderListActivity orderActivity = getOrderActivity();
        if(orderActivity != null) {
            // Reloads through the activity, passing false here, while net-error retry and cancel
            // pass true. The result comes back through setData or loadFail.
            orderActivity.loadData(false);
        }
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();

        // Pull-to-refresh is disabled during the retry, and setData and loadFail turn it back on.
        if(pullRefresh != null) {
            pullRefresh.setEnabled(false);
        }

        OrderListActivity orderActivity = getOrderActivity();
        if(orderActivity != null) {
            orderActivity.loadData(true);
        }
    }

    private OrderListActivity getOrderActivity(){
        FragmentActivity activity = getActivity();
        // Returns null when the fragment is detached or hosted by another activity, so every
        // caller checks for null.
        if(activity != null && activity instanceof OrderListActivity){
            return (OrderListActivity)activity;
        }

        return null;
    }

    /**
     * Receives the activity's full order list and filters it for this tab. If the filtered list is
     * empty and the load did not succeed, the page state is left unchanged so that loadFail can
     * set the error state.
     */
    public void setData(List<BaseOrderVo> orders, boolean isLoadSuccess) {
        if(pullRefresh != null) {
            pullRefresh.setEnabled(true);
            pullRefresh.setRefreshing(false);
        }

        // Fresh data can change the order shown in an open pay dialog, so the dialog is closed.
        if(mPayDialog != null) {
            mPayDialog.dismiss();
        }

        this.orders = filter(orders);

        if(!ListUtils.isEmpty(this.orders)){
            showError(PageErrorStatus.NORMAL);

            //生成OrderGroup
            generateOrderGroup(this.orders);
        }else if(isLoadSuccess) {
            showError(PageErrorStatus.NO_DATA);
        }
    }

    /**
     * Returns the input list itself when orderStatus is -1, and null when a filter is set but the
     * input is empty. Otherwise it returns a new list without null entries or orders lacking order
     * info. Example: with orderStatus 1, orders of status 1, 12 and 2 give the first two; with
     * orderStatus 2, only the status 2 order is kept.
     */
    private List<BaseOrderVo> filter(List<BaseOrderVo> orders){
        List<BaseOrderVo> filters = null;

        if(orderStatus != -1){
            if(!ListUtils.isEmpty(orders)){
                filters = new ArrayList<>();
                for(BaseOrderVo order : orders){
                    if(order != null){
                        OrderVo orderVo = order.getOrderInfo();
                        if(orderVo != null){
                            int status = orderVo.getStatus();

                            if(orderStatus == 1){
                                if(status == 1 || status == 11 || status == 12){
                                    filters.add(order);
                                }
                            }else if(orderStatus == status){
                                filters.add(order);
                            }
                        }
                    }
                }
            }
        }else{
            filters = orders;
        }

        return filters;
    }

    /**
     * Replaces the adapter contents with one OrderGroup for each non-null order, in list order.
     */
    private void generateOrderGroup(List<BaseOrderVo> filters){
        if(!ListUtils.isEmpty(filters)){
            List<OrderGroup> orderGroups = new ArrayList<>();

            for(BaseOrderVo orderVo : filters){
                if(orderVo != null){
                    orderGroups.add(new OrderGroup(orderVo));
                }
            }

            if(adapter != null){
                adapter.setParentList(orderGroups, true);
            }
        }
    }

    /**
     * Called by the activity when loading fails. Orders already shown stay visible, and the
     * net-error page appears only when this tab has none.
     */
    public void loadFail() {
        if(pullRefresh != null) {
            pullRefresh.setEnabled(true);
            pullRefresh.setRefreshing(false);
        }

        if(ListUtils.isEmpty(orders)){
            showError(PageErrorStatus.NET_ERROR);
        }else{
            showError(PageErrorStatus.NORMAL);
        }
    }

    private void showCancelDialog(final BaseOrderVo baseOrderVo){
        final OrderListActivity orderActivity = getOrderActivity();
        // The dialog is shown on the activity's fragment manager, so it is skipped when the host
        // is missing or finishing.
        if(orderActivity != null && !orderActivity.isFinish()) {
            CommonDialog.create()
                    .setMessage("您确定要取消订单吗？取消订单后不能恢复")
                    .setNegativeText("返回")
                    .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            //取消订单
                            showProgressDialog();
                            // On success the whole list reloads through the activity instead of
                            // the row being removed locally.
                            DataProvider.cancelOrder(getActivity(), baseOrderVo.getOrderInfo().getOrderId(), new DataProvider.OnRespondListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    closeProgressDialog();

                                    showNotifyToast("取消成功");

                                    OrderListActivity activity = getOrderActivity();
                                    if (activity != null) {
                                        activity.loadData(true);
                                    }
                                }

                                @Override
                                protected void onFail(String message) {
                                    // The fallback toast appears only when no message was given. A
                                    // non-empty message is handled only by super.onFail.
                                    super.onFail(message);
                                    closeProgressDialog();
                                    if (TextUtils.isEmpty(message)) {
                                        showNotifyToast("取消失败");
                                    }
                                }
                            });
                        }
                    })
                    .show(orderActivity.getSupportFragmentManager(), "cancelOrder");
        }
    }

}
