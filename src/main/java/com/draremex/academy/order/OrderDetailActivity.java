/*
 * Shows one order's detail screen: its status, prices, goods, shipping address and red-packet
 * discount, plus a payment countdown and pay, cancel, copy and tracking actions. The order id
 * comes from the launching intent, and loadData fetches the order. bindData then copies the result
 * into the shared fields (mOrderVo, status, expressSheetVo, childOrderPayNum) and redraws every
 * section from them. Cancelling, adding an address, refresh events and the countdown reaching zero
 * all end in another bindData or loadData, so the screen is always redrawn from one order object.
 * EventBus registration in beforeInit is paired with unregistration in onDestroy.
 */
package com.draremex.academy.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.DefineIntent;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.LuckMoneyInfoVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.databean.OrderExpressSheetVo;
import com.draremex.academy.databean.OrderGoodsInfoVo;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.HxStringCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddressListRequest;
import com.draremex.academy.network.requests.GetOrderDetailRequest;
import com.draremex.academy.network.requests.GetServerTimeRequest;
import com.draremex.academy.network.requests.PlusOrderAddressRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.PayUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.MultipleGoodView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.app.lx.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ExceptionLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseAppActivity {

    @BindView(R.id.spaceHolder)
    View spaceHolder;
    @BindView(R.id.rl_addrress_wrapper)
    RelativeLayout rlAddrressWrapper;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_copyOrderId)
    TextView tvCopyOrderId;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_origin_price)
    TextView tv_origin_price;
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.rl_plus_address)
    RelativeLayout rlPlusAddress;
    @BindView(R.id.iv_order_status_icon)
    ImageView ivOrderStatusIcon;
    @BindView(R.id.rl_addrress)
    RelativeLayout rlAddrress;
    @BindView(R.id.tv_counter)
    TextView tvCounter;
    @BindView(R.id.good_view)
    MultipleGoodView goodsView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.rl_express)
    LinearLayout rlExpress;
    @BindView(R.id.include_arrow)
    ImageView arrow;
    @BindView(R.id.tv_order_status_title)
    TextView tvOrderStatusTitle;
    /**
     * Parsed from the order's child-order pay count string and reset to 0 when parsing fails. A
     * value above zero together with pay type 4 switches the screen to its balance-payment wording
     * and routing.
     */
    private int childOrderPayNum;

    /**
     * Starts as the ORDER_ID extra, or -1 when absent, and is overwritten by each bound order.
     * Only a positive value lets loadData send a request.
     */
    private long mOrderId;
    /**
     * Remaining payment time in milliseconds, computed in initLimitTime. It is zero or negative
     * once the deadline has passed.
     */
    private long mLimitPayTime;//限制支付时间
    /**
     * Status of the last bound order. Before the first load it keeps the int default 0, so back()
     * already asks for confirmation then.
     */
    private int status;

    private BaseOrderVo baseOrderVo;
    private OrderExpressSheetVo expressSheetVo;
    private OrderVo mOrderVo;

    private OrderAddressVo addressVo;

    private CountDownTimer downTimer;
    private PayDialog mPayDialog;
    private String mCallBackUrl;

    /**
     * Set once from the intent and never cleared, so autoShowPay can fire after every successful
     * reload, not only the first one.
     */
    private boolean isAutoShowPay;

    @BindView(R.id.ll_pay_on_pc_hint)
    LinearLayout llPayOnPcHint;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_red_title)
    TextView tvRedTitle;
    @BindView(R.id.tv_red_price)
    TextView tvRedPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        EventBus.getDefault().register(this);
        // An ORDER_INFO extra with a positive order id takes priority over ORDER_ID. Either way,
        // only the id is used here; the full order is always reloaded in loadData.
        mOrderId = getIntent().getLongExtra("ORDER_ID", -1);
        baseOrderVo = (BaseOrderVo) getIntent().getSerializableExtra("ORDER_INFO");
        if (baseOrderVo != null && baseOrderVo.getOrderInfo().getOrderId() > 0) {
            mOrderId = baseOrderVo.getOrderInfo().getOrderId();
        }

        isAutoShowPay = getIntent().getBooleanExtra("ORDER_AUTO_SHOW_PAY", false);
        mCallBackUrl = getIntent().getStringExtra("JAVASCRIPT_CALLBACK_URL");
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText("订单详情");
        arrow.setVisibility(View.GONE);

        //重置电话位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_tel.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, 0, 0);
        tv_tel.setLayoutParams(layoutParams);

        setStatusBarLightMode();
    }

    /**
     * Sets the pay-method line, the split-payment amounts and the per-status title, icon, pay-time
     * row and bottom bar. Status codes other than 0, 1, 4, 11 and 12 change none of those status
     * views and leave them as they were. It reads expressSheetVo and childOrderPayNum, so bindData
     * must set both before calling this.
     */
    private void initStatus(final int status, final OrderVo vo) {
        if (vo != null) {
            if (StringUtils.isEmpty(vo.getOnlinePayTypeString())) {
                tvPayMethod.setText("支付方式：" + "其它");
            } else {
                tvPayMethod.setText("支付方式：" + vo.getOnlinePayTypeString());
            }

            setPayMoney(vo);

            switch (status) {
                case 0:
                    // Only in this pay-type and child-count case are the counter text and button
                    // label replaced with the balance-payment wording. For other unpaid orders
                    // both keep their earlier text.
                    if (childOrderPayNum > 0 && vo.getPayType() == 4) {
                        tvCounter.setText("首付已支付完成，离课程开通仅一步之遥，赶紧去支付尾款吧");
                        tv_pay.setText("支付尾款");
                    }

                    tv_pay_time.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvOrderStatusTitle.setText("待付款");
                    ivOrderStatusIcon.setImageResource(R.drawable.order_obligation);
                    break;
                case 1:
                    tv_pay_time.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    tv_pay_time.setText("支付时间：" + DateUtil.formatDate(vo.getPayTime()) + " " + DateUtil.formatTimeWithoutSecond(vo.getPayTime()));
                    // A paid order counts as shipped only when its express sheet has a non-empty
                    // sheet code. Otherwise it is shown as paid.
                    if (expressSheetVo != null && !TextUtils.isEmpty(expressSheetVo.getSheetCode())) {
                        tvOrderStatusTitle.setText("已发货");
                    } else {
                        tvOrderStatusTitle.setText("已付款");
                    }
                    ivOrderStatusIcon.setImageResource(R.drawable.order_paid);
                    break;
                case 4:
                    tv_pay_time.setVisibility(View.GONE);
                    rlAddrress.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    tvOrderStatusTitle.setText("已取消");
                    ivOrderStatusIcon.setImageResource(R.drawable.order_canceled);
                    break;
                case 11:
                    tv_pay_time.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    tv_pay_time.setText("支付时间：" + DateUtil.formatDate(vo.getPayTime()) + " " + DateUtil.formatTimeWithoutSecond(vo.getPayTime()));
                    tvOrderStatusTitle.setText("已退费");
                    ivOrderStatusIcon.setImageResource(R.drawable.order_paid);
                    break;
                case 12:
                    tv_pay_time.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    tv_pay_time.setText("支付时间：" + DateUtil.formatDate(vo.getPayTime()) + " " + DateUtil.formatTimeWithoutSecond(vo.getPayTime()));
                    tvOrderStatusTitle.setText("已重修");
                    ivOrderStatusIcon.setImageResource(R.drawable.order_paid);
                    break;
            }

            // Runs after the switch, so an empty pay time hides the row even for the statuses that
            // just made it visible.
            if (TextUtils.isEmpty(vo.getPayTime())) {
                tv_pay_time.setVisibility(View.GONE);
            }
        }
    }

    private void setPayMoney(OrderVo vo) {
        // The first-payment and balance line appears only for split orders where at least one of
        // the two amounts is positive. bindRedPacketData may later rewrite this text but never
        // changes its visibility.
        if (vo.getIsSplitOrder() == 1 && (vo.getFirstNetPayMoney() > 0 || vo.getTheNotPayMoney() > 0)) {
            String text = "订单金额：首付" +
                    StringUtils.getFormRMBString(vo.getFirstNetPayMoney()) +
                    " | 尾款" +
                    StringUtils.getFormRMBString(vo.getTheNotPayMoney());
            tvPayMoney.setText(text);
            tvPayMoney.setVisibility(View.VISIBLE);
        } else {
            tvPayMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The progress dialog shown here is closed by loadData's callbacks. The default-address
        // request runs in parallel and does not touch the dialog.
        showProgressDialog();
        loadData();
        //请求默认地址
        getDefaultAddress();
    }

    private void loadData() {
        if (mOrderId > 0) {
            // Closes any open pay dialog before reloading, so it does not stay on top of an order
            // whose state may have changed.
            dismissPaydialog();
            RequestExcutor.execute(getActivity(), new GetOrderDetailRequest(mOrderId),
                    new HxJsonCallBack<BaseOrderVo>(getActivity()) {
                        @Override
                        public void onFail(Throwable exception) {
                            closeProgressDialog();
                        }

                        @Override
                        public void onSuccess(LzyResponse<BaseOrderVo> baseOrderVo) {
                            closeProgressDialog();
                            if (baseOrderVo != null && baseOrderVo.data != null) {
                                OrderDetailActivity.this.baseOrderVo = baseOrderVo.data;
                                // The fresh response replaces the stored order before binding, so
                                // later actions such as cancel and add-address work on the
                                // reloaded data.
                                bindData(OrderDetailActivity.this.baseOrderVo);
                                autoShowPay();
                            }
                        }
                    });
        }
    }

    private void dismissPaydialog() {
        try {
            // Dismisses only a dialog that exists and is showing. Any exception from dismissing is
            // logged and swallowed, so a reload still goes ahead.
            if (mPayDialog != null && mPayDialog.getDialog() != null && mPayDialog.getDialog().isShowing()) {
                mPayDialog.dismiss();
            }
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
    }


    /**
     * Whatever the parameter is named, the timer always counts down from mLimitPayTime with
     * one-second ticks. Any earlier timer is cancelled first, so repeated binds never leave two
     * timers writing to the counter.
     */
    private void startLimitTime(long serverTime) {
        tvCounter.setVisibility(View.VISIBLE);
        updateLimitTime(serverTime);
        if (downTimer != null) {
            downTimer.cancel();
        }
        downTimer = new CountDownTimer(mLimitPayTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can still arrive while the activity is finishing. Those ticks are ignored
                // here before any view is touched.
                if (isFinishing()) {
                    return;
                }
                updateLimitTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                // When the time runs out, the counter shows zero and the order is cancelled with
                // autoCancel true. That path ends in the timeout dialog instead of a toast.
                updateLimitTime(0);
                showProgressDialog();
                cancelOrder(true);
            }
        };
        downTimer.start();
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, with no wrap at 24 hours. For
     * example, 5,025,000 ms is 5025 s, giving hour 1, then 5025 % 3600 = 1425, giving minutes 23
     * and seconds 45.
     */
    private void updateLimitTime(long timeMills) {
        long hour = timeMills / 1000 / 3600;
        long minutes = timeMills / 1000 % 3600 / 60;
        long seconds = (timeMills / 1000 % 3600) % 60;
        String oriText = String.format(this.getString(R.string.order_limit_time),
                hour, minutes, seconds);
        SpannableString spannableString = new SpannableString(oriText);
        // Enlarges the character ranges 10–12, 13–15 and 16–18 to 15dp. These fixed offsets depend
        // on the layout of the order_limit_time string after formatting, so changing that resource
        // means moving these ranges as well.
        spannableString.setSpan(new AbsoluteSizeSpan(DimentionUtils.convertDpToPx(15)),
                10, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DimentionUtils.convertDpToPx(15)),
                13, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DimentionUtils.convertDpToPx(15)),
                16, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvCounter.setText(spannableString);

    }

    /**
     * Counts down only for an unpaid order with time left. It reads the status field, which
     * bindData sets before getLimitTime runs.
     */
    private boolean needCountDown(BaseOrderVo baseOrderVo) {
        return baseOrderVo != null
                && baseOrderVo.getOrderInfo() != null
                && status == 0
                && mLimitPayTime > 0;
    }

    private void bindData(BaseOrderVo baseOrderVo) {
        // A null order or null order info leaves every view and field untouched.
        if (baseOrderVo == null) {
            return;
        }
        mOrderVo = baseOrderVo.getOrderInfo();
        if (mOrderVo == null) {
            return;
        }

        try {
            childOrderPayNum = Integer.valueOf(mOrderVo.getChildOrderPayNum());
        } catch (Exception e) {
            childOrderPayNum = 0;
        }

        // Must be assigned before initStatus and updateAddress, because both use it to choose
        // between the shipped and unshipped layouts.
        expressSheetVo = baseOrderVo.getExpressSheetVo();

        //binData
        status = mOrderVo.getStatus();
        mOrderId = mOrderVo.getOrderId();
        tv_order_id.setText("订单编号：" + mOrderVo.getOrderNo());
        tv_order_time.setText("下单时间：" + DateUtil.formatDate(mOrderVo.getCreateTime())
                + " " + DateUtil.formatTimeWithoutSecond(mOrderVo.getCreateTime()));
        // The original price and coupon use NumberUtils.removeDecimal with a hand-added yuan sign,
        // while the paid amount uses StringUtils.getFormRMBString.
        tv_origin_price.setText("¥" + NumberUtils.removeDecimal(mOrderVo.getOriginalMoney()));//原价
        tv_real_price.setText(StringUtils.getFormRMBString(mOrderVo.getNetPayMoney()));//结付现金

        if (mOrderVo.getCouponMoney() > 0) {
            tv_coupon_price.setText("-¥" + NumberUtils.removeDecimal(mOrderVo.getCouponMoney()));
        } else {
            tv_coupon_price.setText("未使用");
        }

        // Hides cancel for the balance-payment case. Nothing here makes it visible again, so it
        // stays hidden for the rest of this screen's life.
        if (childOrderPayNum > 0 && mOrderVo.getPayType() == 4) {
            tv_cancel.setVisibility(View.GONE);
        }

        initStatus(status, mOrderVo);
        List<OrderGoodsInfoVo> childInfos = baseOrderVo.getOrderGoodsInfo();
        goodsView.setDatas(childInfos);

        // Binding ends with the address section, then a server-time request that restarts or stops
        // the countdown, then the red-packet line. The red-packet step runs after setPayMoney so
        // that its balance text wins.
        updateAddress();

        //限时支付时间
        getLimitTime();
        //红包
        bindRedPacketData(mOrderVo, baseOrderVo.getLuckMoneyInfoVo());
    }

    /**
     * Shows the discount row only when a red packet exists and is used. When its discount status
     * is 0, the pay-money line is rebuilt with the discount taken off the balance. For example, a
     * balance of 500 and a discount of 50 shows a balance of 450.
     */
    private void bindRedPacketData(OrderVo orderVo, LuckMoneyInfoVo luckMoneyInfoVo) {
        if (luckMoneyInfoVo == null) {
            tvRedTitle.setVisibility(View.GONE);
            tvRedPrice.setVisibility(View.GONE);
        } else {
            if (luckMoneyInfoVo.isUsed()) {
                tvRedTitle.setVisibility(View.VISIBLE);
                tvRedPrice.setVisibility(View.VISIBLE);
                tvRedPrice.setText("- ¥" + luckMoneyInfoVo.getDiscount());

                if (luckMoneyInfoVo.getDiscountStatus() == 0) {
                    String text = "订单金额：首付" +
                            StringUtils.getFormRMBString(orderVo.getFirstNetPayMoney()) +
                            " | 尾款" +
                            StringUtils.getFormRMBString(orderVo.getTheNotPayMoney() - luckMoneyInfoVo.getDiscount());
                    tvPayMoney.setText(text);
                }
            } else {
                tvRedTitle.setVisibility(View.GONE);
                tvRedPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls initLimitTime on both success and failure, and never reads the response. The current
     * time comes from mSharedSession.getServerTime() inside initLimitTime.
     */
    private void getLimitTime() {
        if (baseOrderVo != null && mOrderVo != null) {
            RequestExcutor.execute(getActivity(), new GetServerTimeRequest(), new HxJsonCallBack<Long>(getActivity()) {
                @Override
                public void onFail(Throwable exception) {
                    initLimitTime();
                }

                @Override
                public void onSuccess(LzyResponse<Long> result) {
                    initLimitTime();
                }
            });
        }
    }

    private void initLimitTime() {
        // The balance-payment case (status 0, child orders, pay type 4) skips the whole timer step
        // and leaves any running timer as it is.
        if (mOrderVo != null && !(mOrderVo.getStatus() == 0 && childOrderPayNum > 0 && mOrderVo.getPayType() == 4)) {

            long startTiming = 0;
            try {
                // If the create time does not parse, startTiming stays 0. The elapsed time is then
                // the full server time, which makes the remaining time negative, so no countdown
                // starts.
                startTiming = Long.parseLong(mOrderVo.getCreateTime());
            } catch (Exception e) {

            }

            long currentTiming = mSharedSession.getServerTime();
            // The deadline is in hours and is converted to milliseconds, with the long literal
            // making that last multiplication long; time already elapsed since creation is then
            // subtracted. For example, a 2-hour deadline with 1,800,000 ms elapsed gives 7,200,000
            // − 1,800,000 = 5,400,000 ms, shown as 1:30:00.
            mLimitPayTime = (mOrderVo.getDeadline() * 60 * 60 * 1000l - (currentTiming - startTiming));

            if (needCountDown(baseOrderVo)) {
                //订单没有取消,需要倒计时
                startLimitTime(mLimitPayTime);

            } else {
                //无需倒计时,停止计时
                if (downTimer != null) {
                    // Stops a running timer and hides the counter. This happens, for example,
                    // after a cancel rebinds the order with status 4.
                    downTimer.cancel();
                    downTimer = null;
                    tvCounter.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateAddress() {
        // The express-tracking row is shown only for status-1 orders where CommonOrder.hasBook is
        // true for the stored order.
        if (status == 1 && CommonOrder.hasBook(baseOrderVo)) {
            rlExpress.setVisibility(View.VISIBLE);
        } else {
            rlExpress.setVisibility(View.GONE);
        }


        // With an express sheet, the receiver details come from it and the add-address entry is
        // hidden. Without one, the wrapper appears only if the order asks for an address to be
        // added, and it then shows just the add entry.
        if (expressSheetVo != null) {
            rlAddrressWrapper.setVisibility(View.VISIBLE);
            rlAddrress.setVisibility(View.VISIBLE);
            rlPlusAddress.setVisibility(View.GONE);

            tv_name.setText(expressSheetVo.getReceiver());
            tv_tel.setText(expressSheetVo.getMobile());
            tv_address.setText("收货地址：" + expressSheetVo.getAddress());
        } else {
            rlAddrress.setVisibility(View.GONE);

            if (mOrderVo != null && mOrderVo.isShowAddAddress()) {
                rlAddrressWrapper.setVisibility(View.VISIBLE);
                rlPlusAddress.setVisibility(View.VISIBLE);
            } else {
                rlAddrressWrapper.setVisibility(View.GONE);
                rlPlusAddress.setVisibility(View.GONE);
            }
        }

    }

    private void getPayAccountAndToLoanActivity(OrderVo orderVo) {
        // Routes to the loan screen with the order id, order number and activity flag.
        // getActiveOrderVo() is dereferenced directly, so it must not be null here.
        CommonStart.toLoanActivity(this, orderVo.getOrderId(), orderVo.getOrderNo(), orderVo.getActiveOrderVo().isActiveOrder());
    }

    @Override
    protected void initListener() {
        super.initListener();
        header.setLeftIcon(R.mipmap.title_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                back();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyzeUtils.event("订单详情_取消订单");
                showCancelDialog();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOrderVo == null) {
                    return;
                }

                // Activity orders always go to the loan screen. Non-activity orders go there only
                // when unpaid with pay type 4 and one or two child payments; everything else opens
                // the pay dialog.
                if (mOrderVo.getActiveOrderVo().isActiveOrder()) {
                    getPayAccountAndToLoanActivity(mOrderVo);
                } else {
                    //非活动订单
                    if (mOrderVo.getStatus() == 0 && mOrderVo.getPayType() == 4 && childOrderPayNum > 0 && childOrderPayNum <= 2) {
                        getPayAccountAndToLoanActivity(mOrderVo);
                    } else {
                        showPayDialog();
                    }
                }
            }
        });
        rlPlusAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final Intent intent;
                // When the default-address request has returned an address, the user picks from
                // the list; otherwise they go to the edit screen. Both are started for
                // CHOOSE_ADDRESS_CODE, so the result arrives in onActivityResult.
                if (OrderDetailActivity.this.addressVo != null) {
                    intent = new Intent(getActivity(), AddressListActivity.class);
                } else {
                    intent = new Intent(getActivity(), AddressEditActivity.class);
                }

                intent.putExtra("IS_SUPPLYMENT", true);
                toActivityForResult(intent, DefineIntent.CHOOSE_ADDRESS_CODE);
            }

        });

        //查询快递
        rlExpress.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A missing sheet or sheet code shows a not-yet-shipped toast. Otherwise a web
                // tracking page is opened with the sheet code added to its query.
                if (expressSheetVo == null || TextUtils.isEmpty(expressSheetVo.getSheetCode())) {

                    showNotifyToast("您的商品暂未发货，请耐心等待");

                } else {
                    CommonStart.toWebViewActivity(OrderDetailActivity.this.getActivity(), "https://m.kuaidi100.com/index_all.html?postid=" + expressSheetVo.getSheetCode(), "查询快递");
                }
            }
        });

        tvCopyOrderId.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence sb = tv_order_id.getText();
                CharSequence subSequence = null;
                try {
                    // Copies the text after the full-width colon. For "订单编号：A123" the colon is at
                    // index 4, so "A123" is copied. If there is no colon, indexOf gives -1, the
                    // start becomes 0, and the whole text is copied.
                    subSequence = sb.subSequence(sb.toString().indexOf('：') + 1, sb.length());
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                if (!TextUtils.isEmpty(subSequence)) {
                    clip.setText(subSequence);
                    showNotifyToast("复制成功");
                }
            }
        });
    }

    private void showPayDialog() {
        // Each call builds a new dialog and stores it in mPayDialog, which dismissPaydialog and
        // cancelOrder close later.
        mPayDialog = PayDialog.create(this).setOrderVo(mOrderVo).setOnPayEventListener(new PayDialog.OnPayEventListener() {
            @Override
            public void onClose(OrderVo orderVo) {
            }

            @Override
            public void onNeedToPayOnPc(OrderVo orderVo) {
                // 显示电脑端支付提示
                llPayOnPcHint.setVisibility(View.VISIBLE);
                tv_pay.setEnabled(false);
            }
        });

        // A JavaScript callback URL from the intent makes the pay dialog jump directly to that web
        // page.
        if (!TextUtils.isEmpty(mCallBackUrl)) {
            mPayDialog.setJumpWebViewDirect(true);
            mPayDialog.setJumpWebUrl(mCallBackUrl);
        }
        mPayDialog.show(getSupportFragmentManager());
    }

    private void showCancelDialog() {
        CommonDialog.create()
                .setMessage("您确定要取消订单吗？取消订单后不能恢复")
                .setNegativeText("返回")
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        showProgressDialog();
                        cancelOrder(false);
                    }
                })
                .show(getSupportFragmentManager(), "cancelOrder");
    }

    /**
     * Marks the order cancelled on the client instead of reloading it, then rebinds. The rebind
     * moves the status views to the cancelled layout, and through initLimitTime it stops the
     * countdown. It requires baseOrderVo and its order info to be non-null.
     */
    private void updateAfterCancel() {
        baseOrderVo.getOrderInfo().setStatus(4);//已取消
        baseOrderVo.getOrderInfo().setCancelTime(String.valueOf(System.currentTimeMillis()));
        bindData(baseOrderVo);
    }

    private void cancelOrder(final boolean autoCancel) {
        if (mOrderVo != null) {
            // The progress dialog must already be showing; both outcomes close it. On failure, a
            // toast appears only for an empty response; a non-empty one gets only super.onFail.
            DataProvider.cancelOrder(getActivity(), mOrderVo.getOrderId(), new DataProvider.OnRespondListener<String>() {
                @Override
                protected void onFail(String responseString) {
                    super.onFail(responseString);
                    closeProgressDialog();
                    if (TextUtils.isEmpty(responseString)) {
                        showNotifyToast("取消失败");
                    }
                }

                @Override
                public void onSuccess(String s) {
                    closeProgressDialog();
                    // A timeout cancel shows a single-button notice and closes the pay dialog when
                    // it is acknowledged. A manual cancel toasts and closes the pay dialog at
                    // once. updateAfterCancel runs in both cases.
                    if (autoCancel) {
                        CommonDialog.create()
                                .setBtnType(CommonDialog.BtnType.SINGLE)
                                .setMessage("订单已经超时取消了")
                                .setPositiveText("知道了")
                                .setOnBtnClickListener(new OnBtnClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        if (mPayDialog != null && mPayDialog.isAdded()) {
                                            // Uses dismissAllowingStateLoss because this can run
                                            // from a network or timer callback after the
                                            // activity's state may have been saved.
                                            mPayDialog.dismissAllowingStateLoss();
                                        }
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                })
                                .show(getSupportFragmentManager());
                    } else {
                        showNotifyToast("取消成功");
                        if (mPayDialog != null && mPayDialog.isAdded()) {
                            mPayDialog.dismissAllowingStateLoss();
                        }
                    }
                    updateAfterCancel();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Unpaid orders ask before leaving. "Continue paying" only closes the dialog, and "give
        // up" finishes the activity.
        if (status == 0) {
            showBackDialog();
        } else {
            finish();
        }
    }

    private void showBackDialog() {
        final CommonDialog dialog = CommonDialog.create()
                .setBtnType(CommonDialog.BtnType.DOUBLE)
                .setPositiveText("继续支付")
                .setNegativeText("放弃")
                .setMessage("确认放弃支付吗？");
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    private void autoShowPay() {
        if (isAutoShowPay) {
            // Fires only while the bottom bar is visible, pay is enabled, and the button is
            // attached to a handler. The 300 ms delayed performClick goes through the same routing
            // as a real tap.
            if (llBottom.getVisibility() == View.VISIBLE && tv_pay.isEnabled() && tv_pay.getHandler() != null) {
                tv_pay.getHandler().postDelayed(() -> {
                    tv_pay.performClick();
                }, 300);
            }
        }
    }

    private void plusAddress(OrderAddressVo customerAddressVo) {
        // Needs both a loaded order and a chosen address. The request uses mOrderId, and on
        // success loadData both refreshes the order and closes the progress dialog opened here.
        if (baseOrderVo == null) {
            return;
        }
        if (customerAddressVo == null) {
            return;
        }

        showProgressDialog();
        RequestExcutor.execute(getActivity(),
                new PlusOrderAddressRequest(mOrderId,
                        customerAddressVo.getReceiver(), customerAddressVo.getMobile(),
                        customerAddressVo.getProvinceId(), customerAddressVo.getCityId(),
                        customerAddressVo.getTownId(), customerAddressVo.getAddress()),
                new HxStringCallBack(getActivity()) {
                    @Override
                    public void onSuccess(String result) {
                        Ln.e("plusAddress onSuccess");
                        loadData();
                    }

                    @Override
                    public void onFail(Throwable exception) {
                        Ln.e("plusAddress onFail");
                        closeProgressDialog();
                        showNotifyToast("补录失败，请重试");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent paySuccessEvent) {
        // A successful payment always leaves this screen for the order list, passing the success
        // result.
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("PAY_SUCCESS", PayUtils.PayResult.success);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(RefreshOrderEvent event) {
        // Any refresh event reloads the current order with the progress dialog. If mOrderId is not
        // positive, loadData sends no request.
        showProgressDialog();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in beforeInit and cancels the timer, so neither can
        // call back into a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }


    private void getDefaultAddress() {
        RequestExcutor.execute(getActivity(),
                new AddressListRequest(),
                new HxJsonCallBack<List<OrderAddressVo>>(getActivity()) {
                    @Override
                    public void onFail(Throwable exception) {

                    }

                    @Override
                    public void onSuccess(LzyResponse<List<OrderAddressVo>> customerAddressVoLzyResponse) {
                        // Keeps the first address in the response. A failed request leaves
                        // addressVo unchanged, which sends the add-address click to the edit
                        // screen when no address was loaded before.
                        OrderDetailActivity.this.addressVo = ListUtils.get(customerAddressVoLzyResponse.data, 0);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DefineIntent.CHOOSE_ADDRESS_CODE) {
            if (data != null) {
                // The returned address replaces addressVo and is submitted at once. A result
                // without data does nothing, and plusAddress also ignores a null address.
                addressVo = (OrderAddressVo) data.getSerializableExtra("CUSTOMER_ADDRESS_VO");
                plusAddress(addressVo);
            }
        }
    }
}
