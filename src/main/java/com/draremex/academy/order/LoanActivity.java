/*
 * Shows an order that is split into a first child order (down payment or deposit) and a last child
 * order (the balance or instalment payment), and lets the user choose the first-payment ratio and
 * the pay way for each part, then pay each part. Loading is a fixed chain: initData calls
 * loadData, loadData calls getChildOrder, and getChildOrder calls getPayAccount, which runs
 * initListener, bindData and then getAlipayFqInfo. The methods share mutable state: firstPercent,
 * firstPayType, stagePayType, isPayFirst, isPayStage and the account lists in mAccountForOrderVo.
 * The bind methods and the pay requests read this state, and the dialogs write it. A
 * PaySuccessEvent after the first payment reloads the order. Results from external pay screens
 * come back through onActivityResult for stage types 32 and 23.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.AccountForOrderDefaultVo;
import com.draremex.academy.databean.AccountForOrderVo;
import com.draremex.academy.databean.AliPayFqInfoVo;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.JDInfoVo;
import com.draremex.academy.databean.KuFenQiStatusVo;
import com.draremex.academy.databean.LuckMoneyInfoVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderChildResponse;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.databean.ThirdPayVo;
import com.draremex.academy.event.PayLoanFirstEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.FetchJdOrderRequest;
import com.draremex.academy.network.requests.GetAliPayFqInfo;
import com.draremex.academy.network.requests.GetBaiduUrlRequest;
import com.draremex.academy.network.requests.GetChildOrderDetail;
import com.draremex.academy.network.requests.GetKuFenQiRequest;
import com.draremex.academy.network.requests.GetKuFenQiStatusRequest;
import com.draremex.academy.network.requests.PayChildOrderRequest;
import com.draremex.academy.network.requests.UserLotteryMoneyRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.PayUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.utils.toast.ToastCompat;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.jdpaysdk.author.JDPayAuthor;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself with EventBus in onCreate and unregisters in onDestroy, so onPaySuccess gets
 * events only while the activity is alive.
 */
public class LoanActivity extends BaseAppActivity {
    @BindView(R.id.title_first_pay)
    BoldTextView titleFirstPay;
    @BindView(R.id.tv_first_pay_status)
    TextView tvFirstPayStatus;
    @BindView(R.id.first_pay_expand)
    TextView firstPayExpand;
    @BindView(R.id.tv_first_pay_portation)
    TextView tvFirstPayPortation;
    @BindView(R.id.ll_first_detail)
    LinearLayout llFirstDetail;
    @BindView(R.id.order_amount)
    BoldTextView orderAmount;
    @BindView(R.id.tv_stage_pay_status)
    TextView tvStagePayStatus;
    @BindView(R.id.tv_first_pay_ratio)
    TextView tvFirstPayRatio;
    @BindView(R.id.tv_first_pay_amount)
    BoldTextView tvFirstPayAmount;
    @BindView(R.id.ll_first_pay)
    LinearLayout llFirstPay;
    @BindView(R.id.tv_stage_pay_amount)
    BoldTextView tvStagePayAmount;
    @BindView(R.id.tv_pay_first)
    TextView tvPayFirst;
    @BindView(R.id.tv_pay_stage)
    TextView tvPayStage;
    @BindView(R.id.ll_pay_first)
    LinearLayout llPayFirst;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_first_pay_way)
    TextView tvFirstPayWay;
    @BindView(R.id.tv_first_pay_count)
    TextView tvFirstPayCount;
    @BindView(R.id.tv_stage_pay_type)
    TextView tvStagePayType;
    @BindView(R.id.tv_read_me)
    TextView tvReadMe;
    @BindView(R.id.rl_first_pay_way)
    RelativeLayout rlFirstPayWay;
    @BindView(R.id.rl_first_pay_percent)
    RelativeLayout rlFirstPayPercent;
    @BindView(R.id.tv_order_pay_msg)
    TextView tvOrderPayMsg;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.container_shadow)
    FrameLayout shadowCard;
    @BindView(R.id.red_packet_amount_tv)
    TextView redPacketAmountTv;
    @BindView(R.id.red_packet_ll)
    LinearLayout redPacketLl;
    @BindView(R.id.ll_stage_pay_type)
    LinearLayout llStagePayType;
    @BindView(R.id.iv_first_hook)
    ImageView ivFirstHook;

    /**
     * Created on first use in initFirstPayWayDialog and then reused. Its confirm listener is
     * replaced each time the first-pay-way row is tapped.
     */
    DividedPayDialog  firstPayWayDialog;

    /**
     * Filled only by bindData from mBaseOrder. mainOrder, firstOrder and lastOrder are all null
     * until the account request in getPayAccount has returned.
     */
    OrderVo mainOrder;
    OrderChildResponse firstOrder;
    OrderChildResponse lastOrder;
    /**
     * Defaults to 16, which updateFirstPayWay and the first-pay click handler treat as the wxPay
     * path. Codes 15 and 16 show the same label, as do codes 1 and 17.
     */
    int firstPayType = 16;
    /**
     * Set by bindStagePay and by the stage pay-way dialog. sendPayRequest and onActivityResult
     * both branch on this value, so changing it mid-payment changes how a returning result is
     * handled.
     */
    int stagePayType;
    /**
     * isPayFirst comes from the first child's isPaid(). isPayStage is true only when the last
     * child's status equals 1. Most click handlers check these flags to lock choices once a part
     * is paid.
     */
    boolean isPayFirst = false;
    boolean isPayStage = false;
    private BaseOrderVo mBaseOrder;
    /**
     * Never read before getPayAccount has assigned it. On failure that method assigns a default
     * object, so bindData and the listeners have an object to read in both cases.
     */
    private AccountForOrderVo mAccountForOrderVo;
    private AliPayFqInfoVo mAliPayFqInfo;
    /**
     * Stays 0 until a period is confirmed in the stage dialog. While it is 0, sendPayRequest sends
     * nothing for stage type 33.
     */
    private int mAliPayPeriod;
    /**
     * Index into the instalment fee list of mAliPayFqInfo. It is passed back to the dialog so the
     * last chosen period is preselected.
     */
    private int mAliPayPos;
    /**
     * Defaults to -1 when the intent has no ORDER_ID, and loadData then skips all loading.
     */
    private long orderId;
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_loan);
        // Must run before any @BindView field is used. The later init hooks write text into these
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Reads the extras before any loading happens. Only orderId gates loading, while orderNum
        // is passed along to the account request.
        orderId = getIntent().getLongExtra("ORDER_ID", -1);
        orderNum = getIntent().getStringExtra("ORDER_NO");
        // This flag only relabels the texts here. updateActiveOrderUI applies the same labels
        // again from the server's active-order data after loading.
        isActiveOrder = getIntent().getBooleanExtra("ACTIVE_ORDER", false);
        // The value may be null when the extra is absent. showPaySuccess tests it with
        // TextUtils.isEmpty, which treats both null and "" as no callback URL.
        mJumpWebUrl = getIntent().getStringExtra("JAVASCRIPT_CALLBACK_URL");
        if (isActiveOrder) {
            tvOrderPayMsg.setText("订单将拆分成定金、尾款两笔进行支付");
            tvFirstPayRatio.setText("定金比例");
            tvFirstPayCount.setText("定金金额");
            titleFirstPay.setText("定金");
            tvPayFirst.setText("第一步 支付定金");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText("分期支付");
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the asynchronous load chain. No view has data until getPayAccount's callback runs
        // bindData.
        loadData();
    }

    /**
     * The progress dialog shown here is closed by the callbacks in getPayAccount, which is the end
     * of the chain.
     */
    private void loadData() {
        if (orderId > 0) {
            showProgressDialog();
            getChildOrder();
        }
    }

    /**
     * The order of calls in onSuccess matters. bindData sets lastOrder, which getAlipayFqInfo
     * needs, so getAlipayFqInfo must come after bindData. initListener runs before bindData, so
     * updateActiveOrderUI can then replace some of its click handlers.
     */
    private void getPayAccount() {
        DataProvider.getPayAccountForOrder(getActivity(), orderId, orderNum, new DataProvider.OnRespondListener<AccountForOrderVo>() {
            @Override
            protected void onSuccess(AccountForOrderVo accountForOrderVo) {
                mAccountForOrderVo = accountForOrderVo;
                initListener();
                bindData();
                getAlipayFqInfo();
                closeProgressDialog();
            }

            @Override
            protected void onFail(String errorMsg) {
                // Falls back to a default account object instead of aborting, so the page still
                // binds. The instalment info fetch is skipped on this path.
                mAccountForOrderVo = new AccountForOrderDefaultVo();
                initListener();
                bindData();
                closeProgressDialog();
            }
        });
    }

    private void getAlipayFqInfo() {
        // Goes on only when there is no account object or the stage type list contains 33. For
        // example, a stage list of [25, 26] returns right away and leaves mAliPayFqInfo null.
        if (!(mAccountForOrderVo == null || mAccountForOrderVo.getStagePayAccountTypeList().contains(33))) {
            return;
        }
        // lastOrder is assigned in bindData, which is why getPayAccount calls this method only
        // after bindData.
        if (lastOrder == null) {
            return;
        }
        RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new GetAliPayFqInfo(lastOrder.getChildOrderNo()),
                new HxJsonCallBack<AliPayFqInfoVo>(getActivity()) {
                    @Override
                    public void onFail(Throwable throwable) {
                        ToastCompat.makeText(LoanActivity.this, "获取花呗分期信息失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(LzyResponse<AliPayFqInfoVo> response) {
                        // A response without data keeps the previous instalment info instead of
                        // clearing it.
                        if (response.data != null) {
                            mAliPayFqInfo = response.data;
                        }
                    }
                });
    }

    /**
     * First request of the load chain. On failure the activity finishes, so the page never shows
     * without order data.
     */
    private void getChildOrder() {
        RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new GetChildOrderDetail(orderId), new HxJsonCallBack<BaseOrderVo>(getActivity()) {
            @Override
            public void onFail(Throwable throwable) {
                ToastCompat.makeText(LoanActivity.this, "获取订单信息失败，请稍后重试", Toast.LENGTH_LONG).show();
                Ln.e("GetChildOrderDetail Fail");
                finish();
            }

            @Override
            public void onSuccess(LzyResponse<BaseOrderVo> response) {
                mBaseOrder = response.data;
                // The account request is made only after the order has arrived, so bindData always
                // has mBaseOrder when it runs from getPayAccount.
                getPayAccount();
            }
        });
    }

    /**
     * Can run more than once: after loading and again from the percent dialog with a new
     * firstPercent. bindFirstPay must come before bindStagePay, because the stage amount uses
     * isPayFirst, firstPayType and firstPercent as set there. updateActiveOrderUI comes last
     * because it reads isPayFirst and the selected state of tvPayStage.
     */
    private void bindData() {
        if (mBaseOrder != null) {
            mainOrder = mBaseOrder.getOrderInfo();
            if (mainOrder != null) {
                orderAmount.setText(NumberUtils.removeDecimal(mainOrder.getNetPayMoney()));
                tvOrderNo.setText("订单编号：" + mainOrder.getOrderNo());
                firstOrder = CommonOrder.getFirstOrder(mBaseOrder);
                lastOrder = CommonOrder.getLastOrder(mBaseOrder);
                bindFirstPay(mainOrder, firstOrder);
                bindStagePay(mainOrder, lastOrder);
                updateActiveOrderUI(mainOrder, firstOrder);
                bindRedPacket(mBaseOrder.getLuckMoneyInfoVo());
            }
        }
    }

    /**
     * For active orders, a selected view means the step cannot be used: the tvPayStage handler in
     * initListener pays only when the view is not selected.
     */
    private void updateActiveOrderUI(OrderVo orderVo, OrderChildResponse firstChild) {
        if (orderVo != null && orderVo.getActiveOrderVo().isActiveOrder()) {
            tvOrderPayMsg.setText("订单将拆分成定金、尾款两笔进行支付");
            tvFirstPayRatio.setText("定金比例");
            tvFirstPayCount.setText("定金金额");
            titleFirstPay.setText("定金");
            tvPayFirst.setText("第一步 支付定金");
            rlFirstPayPercent.setClickable(false);
            // The stage pay-way row stays locked until the deposit has been paid.
            if(!isPayFirst) {
                llStagePayType.setClickable(false);
            }
            if (!orderVo.getActiveOrderVo().isAllowPay()) {
                llPayFirst.setSelected(true);
                tvPayFirst.setSelected(true);
                tvFirstPayPortation.setSelected(true);
                tvFirstPayWay.setSelected(true);
                tvPayStage.setSelected(true);
                // Replaces the pay handler that initListener set on the first-payment row, so
                // while payment is not allowed, tapping only shows the server's message.
                llPayFirst.setOnClickListener(view -> {
                    if (!isPayFirst) {
                        showNotifyToast(orderVo.getActiveOrderVo().getNotAllowPayMsg());
                    }
                });
                // Shows the message only after the deposit is paid. Before that, the tap does
                // nothing.
                tvPayStage.setOnClickListener(view -> {
                    if (isPayFirst) {
                        showNotifyToast(orderVo.getActiveOrderVo().getNotAllowPayMsg());
                    }
                });
                rlFirstPayPercent.setClickable(false);
                rlFirstPayWay.setClickable(false);
                llStagePayType.setClickable(false);
            } else if (tvPayStage.isSelected()) {
                tvPayStage.setOnClickListener(view -> showNotifyToast(orderVo.getActiveOrderVo().getNotAllowPayMsg()));
            }
        }
    }

    /**
     * The discount row is visible only when red packet info exists and is marked used. A null or
     * unused red packet hides it.
     */
    private void bindRedPacket(LuckMoneyInfoVo mLuckMoneyInfoVo) {
        if (mLuckMoneyInfoVo == null) {
            redPacketLl.setVisibility(View.GONE);
        } else if (mLuckMoneyInfoVo.isUsed()) {
            redPacketLl.setVisibility(View.VISIBLE);
            redPacketAmountTv.setText("- ¥" + mLuckMoneyInfoVo.getDiscount());
        } else {
            redPacketLl.setVisibility(View.GONE);
        }
    }

    private void bindFirstPay(OrderVo order, OrderChildResponse firstChild) {
        if (order == null || firstChild == null) {
            return;
        }
        // A zero or negative online pay type falls back to 16.
        firstPayType = firstChild.getOnlinePayType() > 0 ? firstChild.getOnlinePayType() : 16;
        isPayFirst = firstChild.isPaid();
        if (isPayFirst) {
            // Uses the ratio actually paid. For example, 300 paid on a net pay money of 1000 gives
            // 0.3. The DecimalFormat "#.##" round trip keeps two decimals, so 0.3333 becomes 0.33.
            firstPercent = firstChild.getMoney() / order.getNetPayMoney();
            firstPercent = (float) Double.parseDouble(new DecimalFormat("#.##").format(firstPercent));
            tvFirstPayStatus.setText("已支付 ¥" + NumberUtils.removeDecimal(firstChild.getMoney()));
            firstPayExpand.setVisibility(View.VISIBLE);
            tvFirstPayPortation.setSelected(true);
            tvFirstPayPortation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFirstPayWay.setSelected(true);
            tvFirstPayAmount.setText(StringUtils.getFormRMBString(firstChild.getMoney()));
            llPayFirst.setSelected(true);
            tvPayFirst.setSelected(true);
            ivFirstHook.setVisibility(View.VISIBLE);
            tvPayFirst.setText("已支付");
        } else {
            // For active orders, the ratio always comes from the child order's money.
            if (order.getActiveOrderVo().isActiveOrder()) {
                firstPercent = firstChild.getMoney() / order.getNetPayMoney();
            } else if (!firstChild.getPayRate().isEmpty() && Math.abs(firstPercent) <= 0) {
                firstPercent = firstChild.getPayRate().get(0);
            }
            DecimalFormat df = new DecimalFormat("#.##");
            firstPercent = (float) Double.parseDouble(df.format(firstPercent));
            // Maps 17 to 1 and 15 to 16, so the type matches the codes in the account list.
            firstPayType = convertOldPayTypeToNew(firstPayType, false);
            // A type the account does not offer is replaced with the first offered type.
            if (!mAccountForOrderVo.getPayAccountTypeList().contains(firstPayType)) {
                firstPayType = mAccountForOrderVo.getPayAccountTypeList().get(0);
            }
            llFirstDetail.setVisibility(View.VISIBLE);
            tvFirstPayStatus.setText("待支付");
            firstPayExpand.setVisibility(View.GONE);
            tvFirstPayPortation.setSelected(false);
            tvFirstPayPortation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            tvFirstPayWay.setSelected(false);
            Ln.e("bindFirstPay firstPercent = " + firstPercent);
            Ln.e("bindFirstPay getNetPayMoney = " + order.getNetPayMoney());
            // Rounds to two decimals, then rounds up to a whole amount when the result is above 1.
            // For example, a ratio of 0.33 on 999 gives 329.67, which becomes 330. An amount of
            // 0.5 stays 0.5.
            float fistPayPrice = (float) Double.parseDouble(df.format(firstPercent * order.getNetPayMoney()));
            if (fistPayPrice > 1) {
                fistPayPrice = (float) Math.ceil(fistPayPrice);
            }
            Ln.e("bindFirstPay fistPayPrice = " + fistPayPrice);
            tvFirstPayAmount.setText(StringUtils.getFormRMBString(fistPayPrice));
            llPayFirst.setSelected(false);
            tvPayFirst.setSelected(false);
            ivFirstHook.setVisibility(View.GONE);
            tvPayFirst.setText("第一步 支付首付");
        }
        updateFirstPayWay();
        // Shows the ratio as a percent. This runs in both branches, so a paid first part shows the
        // ratio it was actually paid at.
        tvFirstPayPortation.setText(getPercentByValue(firstPercent));
    }

    /**
     * Any code other than 1, 15, 16 or 17 shows as "其他" with no icon once paid. While unpaid, such
     * a code is reset to 16.
     */
    private void updateFirstPayWay() {
        int drawable;
        String content;
        switch (firstPayType) {
            case 1:
            case 17:
                drawable = R.drawable.alipay_icon;
                content = "支付宝支付";
                break;
            case 15:
            case 16:
                drawable = R.drawable.wx_icon;
                content = "微信支付";
                break;
            default:
                if (isPayFirst) {
                    drawable = 0;
                    content = "其他";
                } else {
                    drawable = R.drawable.wx_icon;
                    content = "微信支付";
                    firstPayType = 16;
                }
                break;
        }
        tvFirstPayWay.setText(content);
        // The arrow appears under the same condition that initListener uses to attach the pay-way
        // chooser: unpaid and more than one account type.
        if (!isPayFirst && mAccountForOrderVo.getPayAccountTypeList().size() > 1) {
            tvFirstPayWay.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, R.drawable.arrow_right, 0);
        } else {
            tvFirstPayWay.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    /**
     * Any code not matched here is overwritten with 26. This means sendPayRequest will later route
     * it to the Baidu wallet check.
     */
    private void updateStagePayWay() {
        int drawable;
        String content;
        if (stagePayType == 16) {
            drawable = R.drawable.wx_icon;
            content = "微信支付";
        } else if (stagePayType == 1) {
            drawable = R.drawable.alipay_icon;
            content = "支付宝支付";
        } else if (stagePayType == 25) {
            drawable = R.drawable.cafe_ease_icon;
            content = "咖啡易融";
        } else if (stagePayType == 32) {
            drawable = R.mipmap.kufenqi;
            content = "库分期";
        } else if (stagePayType == 23) {
            drawable = R.mipmap.kufenqi;
            content = "京东白条";
        } else if (stagePayType == 33){
            drawable = R.mipmap.ali_fq_icon;
            content = "花呗分期";
        } else {
            drawable = R.mipmap.umoney;
            stagePayType = 26;
            content = "百度有钱花";
        }
        tvStagePayType.setText(content);
        tvStagePayType.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, R.drawable.arrow_right, 0);
    }

    private void bindStagePay(OrderVo order, OrderChildResponse lastChild) {
        if (order == null || lastChild == null) {
            return;
        }
        // Only status 1 counts as paid for the last child.
        isPayStage = lastChild.getStatus() == 1;
        // The stage button is usable only when the first part is paid and the stage is not. For
        // example, paid first and unpaid stage gives disable true, selected false, and a tap then
        // starts requestLotteryMoney.
        boolean disable = isPayFirst && !isPayStage;
        tvPayStage.setSelected(!disable);
        List<Integer> stagePayTypeList = mAccountForOrderVo.getStagePayAccountTypeList();
        // The stage type is chosen in this order: 25, 26, 32, 23, 33. Otherwise it follows the first
        // payment's type, or the first allowed pay type if that one is not offered.
        if (stagePayTypeList.contains(25)) {
            stagePayType = 25;
        } else if (stagePayTypeList.contains(26)) {
            stagePayType = 26;
        } else if (stagePayTypeList.contains(32)) {
            stagePayType = 32;
        } else if (stagePayTypeList.contains(23)) {
            stagePayType = 23;
        } else if (mAccountForOrderVo.getStagePayAccountTypeList().contains(33))  {
            stagePayType = 33;
        } else {
            stagePayType = convertOldPayTypeToNew(firstPayType, false);
            List<Integer> accountTypeList = mAccountForOrderVo.getPayAccountTypeList();
            if (accountTypeList.contains(stagePayType)) {
                stagePayType = stagePayType;
            } else {
                stagePayType = accountTypeList.get(0);
            }
        }
        updateStagePayWay();
        // A used red packet is subtracted from the stage amount only when there is no red packet
        // info or its discount status is 0. With a null red packet, the amount subtracted is 0.
        float redPacketPrice = 0.0f;
        LuckMoneyInfoVo luckMoneyInfoVo = mBaseOrder.getLuckMoneyInfoVo();
        if (luckMoneyInfoVo != null && luckMoneyInfoVo.isUsed()) {
            redPacketPrice = luckMoneyInfoVo.getDiscount();
        }
        if (isPayFirst) {
            tvStagePayStatus.setText(isPayStage ? "已支付" : "待支付");
            tvStagePayStatus.setSelected(true);
            if (luckMoneyInfoVo == null || luckMoneyInfoVo.getDiscountStatus() == 0) {
                tvStagePayAmount.setText(StringUtils.getFormRMBString(lastChild.getMoney() - redPacketPrice));
            } else {
                tvStagePayAmount.setText(StringUtils.getFormRMBString(lastChild.getMoney()));
            }
        } else {
            // Recomputes the first amount with the same rounding as bindFirstPay, so the two
            // amounts add up to the net pay money. For example, on 999 at 0.33 the first part is
            // 330 and the stage part is 669 before any discount.
            float firstPayPrice = firstPercent * mainOrder.getNetPayMoney();
            float fistPayPrice = (float) Double.parseDouble(new DecimalFormat("#.##").format(firstPayPrice));
            if (fistPayPrice > 1) {
                fistPayPrice = (float) Math.ceil(fistPayPrice);
            }
            tvStagePayAmount.setText(StringUtils.getFormRMBString(order.getNetPayMoney() - fistPayPrice - redPacketPrice));
            if (luckMoneyInfoVo == null || luckMoneyInfoVo.getDiscountStatus() == 0) {
                tvStagePayAmount.setText(StringUtils.getFormRMBString(order.getNetPayMoney() - fistPayPrice - redPacketPrice));
            } else {
                tvStagePayAmount.setText(StringUtils.getFormRMBString(order.getNetPayMoney() - fistPayPrice));
            }
            tvStagePayStatus.setText("未开始");
            tvStagePayStatus.setSelected(false);
        }
    }

    /**
     * The percent is truncated toward zero when cast to int, and ceil of a whole number changes
     * nothing. For example, 0.5 gives "50%".
     */
    private String getPercentByValue(float percent) {
        int value = (int) (percent * 100);
        return (int) Math.ceil((value)) + "%";
    }

    /**
     * Runs from both getPayAccount callbacks, before bindData. Handlers attached here can be
     * replaced by updateActiveOrderUI afterwards.
     */
    @Override
    protected void initListener() {
        super.initListener();
        if (mAccountForOrderVo != null) {
            firstPayExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the detail section. The selected state doubles as the expanded flag.
                    firstPayExpand.setSelected(!firstPayExpand.isSelected());
                    llFirstDetail.setVisibility(!firstPayExpand.isSelected() ? View.GONE : View.VISIBLE);
                }
            });
            llPayFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only codes 16 and 1 start a first payment. Any other code leaves the tap
                    // without effect.
                    if (firstPayType == 16) {
                        payFirstWithWx();
                    } else if (firstPayType == 1) {
                        payFirst();
                    }
                }
            });
            // The first pay-way chooser is attached only when the account offers more than one
            // type.
            if (mAccountForOrderVo.getPayAccountTypeList().size() > 1) {
                rlFirstPayWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isPayFirst) {
                            initFirstPayWayDialog();
                            firstPayWayDialog.setCurPayWay(firstPayType);
                            firstPayWayDialog.show(getSupportFragmentManager(), "payway");
                            // Copies the account list into an int array for the dialog, after the
                            // dialog has been shown.
                            int[] waySet = new int[mAccountForOrderVo.getPayAccountTypeList().size()];
                            for (int i = 0; i < mAccountForOrderVo.getPayAccountTypeList().size(); i++) {
                                waySet[i] = mAccountForOrderVo.getPayAccountTypeList().get(i);
                            }
                            firstPayWayDialog.setPayWays(waySet);
                        }
                    }
                });
            }
            rlFirstPayPercent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ratio is locked once the first part is paid.
                    if (!isPayFirst) {
                        initPercentDialog();
                        mPercentageDialog.setPayPercentage(firstPercent);
                        mPercentageDialog.show(getSupportFragmentManager(), "mPercentageDialog");
                    }
                }
            });
            tvReadMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Created once per activity, so the active flag is read only at the first tap.
                    // closeAllDialog resets it.
                    if (mLoanInstructDialog == null) {
                        mLoanInstructDialog = new LoanInstructDialog();
                        mLoanInstructDialog.setIsActive(mainOrder != null ? mainOrder.getActiveOrderVo().isActiveOrder() : false);
                    }
                    mLoanInstructDialog.show(getSupportFragmentManager(), "readme");
                }
            });
            // Passed through requestLotteryMoney to sendPayRequest. There it serves the two
            // aliPay-based stage requests, for types 1 and 33.
            DataProvider.OnRespondListener<ThirdPayVo> respondListener = new DataProvider.OnRespondListener<ThirdPayVo>() {
                @Override
                public void onSuccess(ThirdPayVo thirdPayVo) {
                    if (thirdPayVo == null) {
                        showNotifyToast("第三方支付信息为空!");
                    } else if (stagePayType == 16) {
                        PayUtils.wxPay(getActivity(), thirdPayVo, mAccountForOrderVo == null ? false : true);
                    } else if (stagePayType == 1 || stagePayType == 33) {
                        PayUtils.aliPay(getActivity(), thirdPayVo);
                    } else {
                        showNotifyToast("请选择支付方式");
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    // For active orders, a failure marks the steps as selected, which makes the
                    // stage button ignore further taps.
                    if (mainOrder != null && mainOrder.getActiveOrderVo().isActiveOrder()) {
                        tvPayStage.setSelected(true);
                        llPayFirst.setSelected(true);
                        tvPayFirst.setSelected(true);
                    }
                }
            };
            tvPayStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected button means the stage cannot be paid now. See bindStagePay.
                    if (!tvPayStage.isSelected()) {
                        requestLotteryMoney(respondListener);
                    }
                }
            });
            llStagePayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStagePayWayDialog();
                }
            });
        }
    }

    /**
     * Dispatches the stage payment on stagePayType. The if chains check one value, so at most one
     * branch acts. Codes other than 1, 16, 23, 25, 26, 32 and 33 send nothing.
     */
    private void sendPayRequest(DataProvider.OnRespondListener respondListener) {
        if (stagePayType == 25) {
            showApplyCodeDialog();
        } else if (stagePayType == 26) {
            checkBaiduWalletInstall();
        } else if (stagePayType == 16) {
            payStageWithWx();
        }
        if (stagePayType == 32) {
            // Checks the status first. If the stage is already paid, the success screen opens;
            // otherwise it may open the instalment page. See getOrderStatus.
            getOrderStatus(true);
        }
        if (stagePayType == 23) {
            getJDOrderId();
        } else if (stagePayType == 33) {
            // Type 33 needs a period confirmed in the stage dialog. With mAliPayPeriod still 0,
            // the tap does nothing.
            if (mAliPayPeriod != 0) {
                DataProvider.payAliNewOrderByFq(getActivity(), 17, lastOrder.getChildOrderNo(), lastOrder.getId(),
                        String.valueOf(mAliPayPeriod), true,
                        mAliPayFqInfo == null ? false : mAliPayFqInfo.isSellerPayFee(), 0F, 2, respondListener);
            }
        } else if (stagePayType == 1) {
            DataProvider.payAliNewOrderByFq(getActivity(), 17, lastOrder.getChildOrderNo(), lastOrder.getId(),
                    "", false, false, 0F, 2, respondListener);
        }
    }

    private void checkBaiduWalletInstall() {
        // Shows the name dialog or requests the URL only when the wallet app check passes.
        // Otherwise a single-button notice is shown.
        if (SystemUtils.isBaiduAvilible(getActivity())) {
            showBaiduDialog();
        } else {
            CommonDialog.create().setMessage("检测到您没有安装'百度钱包App'，无法继续用百度有钱花分期支付，请先下载或者切换其他支付方式。")
                    .setBtnType(CommonDialog.BtnType.SINGLE)
                    .setPositiveText("好的").show(getSupportFragmentManager());
        }
    }

    /**
     * Applies the red packet before paying. On failure, payment goes on only when the order has no
     * red packet info, so a failed red packet request blocks payment on orders that have one.
     */
    private void requestLotteryMoney(DataProvider.OnRespondListener respondListener) {
        showProgressDialog();
        RequestExcutor.execute(getActivity(), new UserLotteryMoneyRequest(lastOrder.getOrderId()),
                new HxJsonCallBack<String>(getActivity()) {
                    @Override
                    public void onFail(Throwable throwable) {
                        closeProgressDialog();
                        if (throwable != null) {
                            showNotifyToast(throwable.getMessage());
                        }
                        if (mBaseOrder.getLuckMoneyInfoVo() == null) {
                            sendPayRequest(respondListener);
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse) {
                        closeProgressDialog();
                        sendPayRequest(respondListener);
                    }
                });
    }

    private void showBaiduDialog() {
        if (lastOrder == null) {
            return;
        }
        // An existing easy order number is used directly, and the name dialog is skipped.
        if (mainOrder != null && StringUtils.isNotBlank(mainOrder.getEasyOrderNo())) {
            getBaiduUrl(mainOrder.getEasyOrderNo());
        } else if (mBaiduEditNameDialog == null || !mBaiduEditNameDialog.isShowing()) {
            mBaiduEditNameDialog = new BaiduEditNameDialog(LoanActivity.this, lastOrder.getId());
            mBaiduEditNameDialog.completeNameCallback = new BaiduEditNameDialog.CompleteNameCallback() {
                @Override
                public void onNameComplete(String custName) {
                    getBaiduUrl(custName);
                }
            };
            mBaiduEditNameDialog.show();
            // Widens the dialog window to full screen width after it is shown.
            WindowManager.LayoutParams layoutParams = mBaiduEditNameDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mBaiduEditNameDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Opens the URL returned by the server in the in-app web view. A response without data does
     * nothing beyond closing the progress dialog.
     */
    private void getBaiduUrl(String custName) {
        //获取百度分期h5 url
        showProgressDialog();
        RequestExcutor.execute(getActivity(), new GetBaiduUrlRequest(lastOrder.getId(), custName), new HxJsonCallBack<String>(getActivity()) {
            @Override
            public void onFail(Throwable throwable) {
                closeProgressDialog();
                if (throwable != null) {
                    showNotifyToast(throwable.getMessage());
                }
            }

            @Override
            public void onSuccess(LzyResponse<String> lzyResponse) {
                closeProgressDialog();
                if (lzyResponse != null && lzyResponse.data != null) {
                    CommonStart.toWebViewActivity(getActivity(), lzyResponse.data, "", true, false);
                }
            }
        });
    }

    /**
     * Sends firstPercent with the request, so the server computes the first amount from the same
     * ratio the page shows.
     */
    private void payFirstWithWx() {
        if (isPayFirst) {
            return;
        }
        showProgressDialog();
        if (firstOrder != null) {
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE,
                    new PayChildOrderRequest(firstOrder.getId(), PayUtils.payWayName(firstPayType), firstPercent),
                    new HxJsonCallBack<ThirdPayVo>(getActivity()) {
                        @Override
                        public void onFail(Throwable throwable) {
                            closeProgressDialog();
                            // For active orders, a failed request locks the first-payment row
                            // against further taps.
                            if (mainOrder != null && mainOrder.getActiveOrderVo().isActiveOrder()) {
                                tvPayStage.setSelected(true);
                                llPayFirst.setSelected(true);
                                llPayFirst.setClickable(false);
                            }
                        }

                        @Override
                        public void onSuccess(LzyResponse<ThirdPayVo> lzyResponse) {
                            closeProgressDialog();
                            ThirdPayVo thirdPayVo = lzyResponse.data;
                            if (thirdPayVo == null) {
                                showNotifyToast("第三方支付信息为空!");
                            } else if (firstPayType == 16) {
                                PayUtils.wxPay(getActivity(), thirdPayVo, mAccountForOrderVo == null ? false : true);
                            } else if (firstPayType == 1) {
                                PayUtils.aliPay(getActivity(), thirdPayVo);
                            } else {
                                showNotifyToast("请选择支付方式");
                            }
                        }
                    });
        }
    }

    /**
     * The aliPay path for the first payment, reached when firstPayType is 1. It uses channel code
     * 17 and passes firstPercent, like the wxPay path does.
     */
    private void payFirst() {
        if (isPayFirst) {
            return;
        }
        showProgressDialog();
        if (firstOrder != null) {
            DataProvider.OnRespondListener respondListener = new DataProvider.OnRespondListener<ThirdPayVo>() {
                @Override
                public void onSuccess(ThirdPayVo thirdPayVo) {
                    closeProgressDialog();
                    if (thirdPayVo == null) {
                        showNotifyToast("第三方支付信息为空!");
                    } else if (firstPayType == 16) {
                        PayUtils.wxPay(getActivity(), thirdPayVo, mAccountForOrderVo == null ? false : true);
                    } else if (firstPayType == 1) {
                        PayUtils.aliPay(getActivity(), thirdPayVo);
                    } else {
                        showNotifyToast("请选择支付方式");
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    closeProgressDialog();
                    if (mainOrder != null && mainOrder.getActiveOrderVo().isActiveOrder()) {
                        tvPayStage.setSelected(true);
                        llPayFirst.setSelected(true);
                        llPayFirst.setClickable(false);
                    }
                }
            };
            // Passes an empty period and false for both instalment flags, so this is a plain
            // payment of the first child order.
            DataProvider.payAliNewOrderByFq(getActivity(), 17, firstOrder.getChildOrderNo(), firstOrder.getId(), "",
                    false, false, firstPercent, 2, respondListener);
        }
    }

    /**
     * Requests the remaining share as 1 - firstPercent. For example, 0.33 gives about 0.67. There
     * is no progress dialog on this path.
     */
    private void payStageWithWx() {
        if (lastOrder != null) {
            RequestExcutor.execute(getActivity(), new PayChildOrderRequest(lastOrder.getId(), PayUtils.payWayName(stagePayType), 1 - firstPercent), new HxJsonCallBack<ThirdPayVo>(getActivity()) {
                @Override
                public void onFail(Throwable throwable) {
                    if (mainOrder != null && mainOrder.getActiveOrderVo().isActiveOrder()) {
                        tvPayStage.setSelected(true);
                        llPayFirst.setSelected(true);
                        tvPayFirst.setSelected(true);
                    }
                }

                @Override
                public void onSuccess(LzyResponse<ThirdPayVo> lzyResponse) {
                    ThirdPayVo thirdPayVo = lzyResponse.data;
                    if (thirdPayVo == null) {
                        showNotifyToast("第三方支付信息为空!");
                    } else if (stagePayType == 16) {
                        PayUtils.wxPay(getActivity(), thirdPayVo, mAccountForOrderVo == null ? false : true);
                    } else if (stagePayType == 1) {
                        PayUtils.aliPay(getActivity(), thirdPayVo);
                    } else {
                        showNotifyToast("请选择支付方式");
                    }
                }
            });
        }
    }

    /**
     * A fresh empty Bundle is set as arguments on each call. The two-argument confirm is ignored,
     * because periods apply only to stage payments.
     */
    private void initFirstPayWayDialog() {
        if (firstPayWayDialog == null) {
            firstPayWayDialog = new DividedPayDialog();
        }
        Bundle bundle = new Bundle();
        firstPayWayDialog.setArguments(bundle);
        firstPayWayDialog.setOnConfirmEventListner(new DividedPayDialog.OnConfirmEventListener() {
            @Override
            public void onConfirm(int type) {
                // The new type is shown right away. It is used at the next tap on the
                // first-payment row.
                firstPayType = type;
                updateFirstPayWay();
            }

            @Override
            public void onConfirm(int payType, int periodPos) {

            }
        });
    }

    /**
     * Built once with firstOrder's rate list and only when firstOrder exists. closeAllDialog
     * clears it so it can be rebuilt.
     */
    protected void initPercentDialog() {
        if (mPercentageDialog == null && firstOrder != null) {
            mPercentageDialog = new PercentageDialog();
            mPercentageDialog.setContext(LoanActivity.this);
            mPercentageDialog.setPercentLists(firstOrder.getPayRate());
            // Storing a non-zero firstPercent and rerunning bindData recomputes both amounts.
            // bindFirstPay keeps the chosen ratio because it replaces firstPercent only when it is
            // 0.
            mPercentageDialog.setOnConfirmEventListener(percent -> {
                firstPercent = percent;
                bindData();
            });
        }
    }

    private void showApplyCodeDialog() {
        if (lastOrder == null) {
            return;
        }
        // Avoids stacking a second code dialog while one is showing.
        if (mApplyCodeDialog == null || !mApplyCodeDialog.isShowing()) {
            mApplyCodeDialog = new ApplyCodeDialog(LoanActivity.this, lastOrder.getId());
            mApplyCodeDialog.applyCodeCallback = new ApplyCodeDialog.ApplyCodeCallback() {
                @Override
                public void successApply() {
                    // Because this activity is still registered, its own onPaySuccess also
                    // receives the PaySuccessEvent posted next, before finish() runs.
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    EventBus.getDefault().post(new PaySuccessEvent(lastOrder.getOrderId()));
                    ToastAlone.shortToast("恭喜，支付完成，课程开通");
                    finish();
                }
            };
            mApplyCodeDialog.show();
            WindowManager.LayoutParams layoutParams = mApplyCodeDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mApplyCodeDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Priority 2 lets this subscriber see the event before lower-priority ones. EventBus allows
     * cancelEventDelivery only in POSTING mode, which is why that mode is used.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2)
    public void onPaySuccess(PaySuccessEvent paySuccessEvent) {
        // After a first payment, the order is reloaded so isPayFirst turns true. The event is
        // cancelled so lower-priority subscribers do not treat it as a full payment, and
        // PayLoanFirstEvent is posted instead.
        if (!isPayFirst) {
            loadData();
            EventBus.getDefault().cancelEventDelivery(paySuccessEvent);
            EventBus.getDefault().post(new PayLoanFirstEvent(orderId));
            ToastAlone.shortToast("首付支付成功，请继续支付尾款");
        } else {
            showPaySuccess();
        }
    }

    /**
     * Without a callback URL, it opens OrderPaySuccessActivity for this order and finishes this
     * one. Otherwise it URL-decodes the callback and opens it in a web view with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void showPaySuccess() {
        ToastAlone.shortToast("恭喜，支付完成，课程开通");
        if (TextUtils.isEmpty(mJumpWebUrl)) {
            Intent intent = new Intent(getActivity(), OrderPaySuccessActivity.class);
            intent.putExtra("ORDER_ID", orderId);
            toActivityAfterFinishThis(intent);
        } else {
            // The single-argument URLDecoder.decode uses the platform default charset.
            mJumpWebUrl = URLDecoder.decode(mJumpWebUrl);
            CommonStart.toWebNoTitleWithFlagActivity(this, mJumpWebUrl, false, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Folds 17 into 1 and 15 into 16, and keeps the other known codes as they are. An unknown code
     * takes the first stage type when isContainsStage is set and that list is not empty, else the
     * first pay type, else 16. For example, 99 with stage list [26, 33] and isContainsStage true
     * gives 26.
     */
    private int convertOldPayTypeToNew(int payType, boolean isContainsStage) {
        switch (payType) {
            case 1:
            case 17:
                return 1;
            case 15:
            case 16:
                return 16;
            case 25:
                return 25;
            case 26:
                return 26;
            case 32:
                return 32;
            case 23:
                return 23;
            case 33:
                return 33;
            default:
                if (isContainsStage && !ListUtils.isEmpty(mAccountForOrderVo.getStagePayAccountTypeList())) {
                    return mAccountForOrderVo.getStagePayAccountTypeList().get(0);
                } else {
                    if (!ListUtils.isEmpty(mAccountForOrderVo.getPayAccountTypeList())) {
                        return mAccountForOrderVo.getPayAccountTypeList().get(0);
                    } else {
                        return 16;
                    }
                }
        }
    }

    /**
     * Once the stage is paid, the chooser no longer opens.
     */
    private void showStagePayWayDialog() {
        if (isPayStage) {
            return;
        }

        stagePayType = convertOldPayTypeToNew(stagePayType, true);
        DividedPayDialog fqWayDialog = new DividedPayDialog();
        // Merges the direct pay types and the stage types into one list of choices, with pay types
        // first.
        List<Integer> mergeList = new ArrayList<>();
        mergeList.addAll(mAccountForOrderVo.getPayAccountTypeList());
        mergeList.addAll(mAccountForOrderVo.getStagePayAccountTypeList());
        int[] waySet = new int[mergeList.size()];
        fqWayDialog.setAliPayFqList(mAliPayFqInfo);
        fqWayDialog.setPeriodPos(mAliPayPos);
        for (int i = 0; i < mergeList.size(); i++) {
            waySet[i] = (mergeList.get(i));
        }
        // After the first payment, only the direct way used for it is offered, followed by the
        // stage types. For example, first paid with 17, pay list [16, 1] and stage list [25, 33]
        // gives choices [1, 25, 33].
        if (isPayFirst) {
            List<Integer> mAccounts = mAccountForOrderVo.getStagePayAccountTypeList();
            if ((firstPayType == 1 || firstPayType == 17) && mergeList.contains(1)) {
                waySet = new int[mAccounts.size() + 1];
                waySet[0] = 1;
                for (int j = 0; j < mAccounts.size(); j++) {
                    waySet[j + 1] = mAccounts.get(j);
                }
            } else if ((firstPayType == 16 || firstPayType == 15) && mergeList.contains(16)) {
                waySet = new int[mAccounts.size() + 1];
                waySet[0] = 16;
                for (int j = 0; j < mAccounts.size(); j++) {
                    waySet[j + 1] = mAccounts.get(j);
                }
            }
            fqWayDialog.setPayWays(waySet);
            fqWayDialog.setCurPayWay(stagePayType);
        } else {
            fqWayDialog.setPayWays(waySet);
            fqWayDialog.disabledPayWay();
            fqWayDialog.setCurPayWay(stagePayType);
        }
        Bundle bundle = new Bundle();
        fqWayDialog.setArguments(bundle);
        fqWayDialog.setOnConfirmEventListner(new DividedPayDialog.OnConfirmEventListener() {
            @Override
            public void onConfirm(int type) {
                stagePayType = type;
                // Choosing 26 without the wallet app only warns. The choice is still stored.
                if (stagePayType == 26) {
                    if (!SystemUtils.isBaiduAvilible(getActivity())) {
                        showNotifyToast("温馨提示，该支付方式需先下载安装'百度有钱花App'");
                    }
                }
                updateStagePayWay();
            }

            @Override
            public void onConfirm(int payType, int periodPos) {
                stagePayType = payType;
                mAliPayPos = periodPos;
                if (mAliPayFqInfo != null) {
                    // The chosen position is turned into a period count, which sendPayRequest
                    // sends for type 33. Without instalment info, mAliPayPeriod keeps its old
                    // value.
                    mAliPayPeriod = mAliPayFqInfo.getAliCreditPayFeeVos().get(periodPos).getPeriods();
                }
                updateStagePayWay();
            }
        });
        fqWayDialog.show(getSupportFragmentManager(), "stagePayDialog");
    }

    /**
     * 获取h5包内容
     */
    private void getKuFenqiContent() {
        // Opens the returned page in a web view with FU_FENQI_REQUEST_CODE, so closing it triggers
        // a status check in onActivityResult. Every open dialog is closed on both outcomes.
        if (null == lastOrder) {
            return;
        }
        showProgressDialog();
        RequestExcutor.execute(getActivity(), new GetKuFenQiRequest(lastOrder.getId()),
                new HxJsonCallBack<String>(getActivity()) {
                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                        closeAllDialog();
                        showNotifyToast("网络异常");
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse) {
                        if (!TextUtils.isEmpty(lzyResponse.data)) {
                            CommonStart.toWebViewWithContentActivity(getActivity(), lzyResponse.data,
                                    "库分期", FU_FENQI_REQUEST_CODE);
                        }
                        closeProgressDialog();
                        closeAllDialog();
                    }
                });

    }

    /**
     * The request code links the instalment web view to onActivityResult. The status check treats
     * 201 as paid and 401 as a reason to open the instalment page.
     */
    private int FU_FENQI_REQUEST_CODE = 100;
    private int FU_FENQI_PAY_SUCCESS_CODE = 201;
    private int FU_FENQI_PAY_Fail_CODE = 401;

    /**
     * isFromKu is true when called from a stage tap, where a 401 opens the page and other codes
     * show their description. It is false after returning from the page, where only a paid status
     * acts.
     */
    private void getOrderStatus(boolean isFromKu) {
        if (null == lastOrder) {
            return;
        }
        RequestExcutor.execute(getActivity(), new GetKuFenQiStatusRequest(lastOrder.getId()),
                new HxJsonCallBack<KuFenQiStatusVo>(getActivity()) {
                    @Override
                    public void onFail(Throwable e) {
                        showNotifyToastOnMain("网络异常");
                    }

                    @Override
                    public void onSuccess(LzyResponse<KuFenQiStatusVo> lzyResponse) {
                        if (null == lzyResponse) {
                            return;
                        }
                        if (FU_FENQI_PAY_SUCCESS_CODE == lzyResponse.data.getCode()) {
                            showPaySuccess();
                        } else {
                            if (isFromKu) {
                                if (FU_FENQI_PAY_Fail_CODE == lzyResponse.data.getCode()) {
                                    getKuFenqiContent();
                                } else {
                                    ToastAlone.shortToast(lzyResponse.data.getDesc());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the JD payment parameters for the last child order. The SDK's result returns through
     * onActivityResult under the extra "jdpay_Result".
     */
    private void getJDOrderId() {
        if (null == lastOrder) {
            return;
        }
        showProgressDialog();
        RequestExcutor.execute(getActivity(), new FetchJdOrderRequest(lastOrder.getChildOrderNo()),
                new HxJsonCallBack<JDInfoVo>(getActivity()) {
                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                        showNotifyToastOnMain("网络异常");
                    }

                    @Override
                    public void onSuccess(LzyResponse<JDInfoVo> lzyResponse) {
                        if (null != lzyResponse) {
                            payByJd(lzyResponse.data);
                        }
                        closeProgressDialog();
                    }
                });

    }

    private void payByJd(JDInfoVo jdInfoVo) {
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        // This local orderId shadows the field and holds the JD order id, not this page's order
        // id.
        String orderId = jdInfoVo.getJdOrderId();
        //商户号
        String merchantNum = jdInfoVo.getMerchantId();
        String appName = jdInfoVo.getAppId();
        String sign = jdInfoVo.getSign();
        jdPayAuthor.author(getActivity(), orderId, merchantNum, appName, sign);
    }

    /**
     * Dismisses and nulls each dialog so its next use builds a new one. firstPayWayDialog is not
     * included here.
     */
    private void closeAllDialog() {
        if (mPercentageDialog != null) {
            mPercentageDialog.close();
        }
        mPercentageDialog = null;
        if (mBaiduEditNameDialog != null) {
            mBaiduEditNameDialog.dismiss();
        }
        mBaiduEditNameDialog = null;
        if (mLoanInstructDialog != null) {
            mLoanInstructDialog.dismiss();
        }
        mLoanInstructDialog = null;
        if (mApplyCodeDialog != null) {
            mApplyCodeDialog.dismiss();
        }
        mApplyCodeDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeAllDialog();
        // Unregisters after the dialogs are closed, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Share of the net pay money paid first, kept with two decimals. 0 means no ratio chosen yet,
     * which lets bindFirstPay take the server rate.
     */
    private float firstPercent;
    private PercentageDialog mPercentageDialog;
    private ApplyCodeDialog mApplyCodeDialog;
    private LoanInstructDialog mLoanInstructDialog;
    private BaiduEditNameDialog mBaiduEditNameDialog;
    /**
     * Read only in beforeInit for the early labels.
     */
    private boolean isActiveOrder = false;
    /**
     * Replaced in beforeInit by the intent extra, which may be null.
     */
    private String mJumpWebUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For type 32, only a return from the instalment page rechecks status, without reopening
        // the page.
        if (stagePayType == 32) {
            if (requestCode == FU_FENQI_REQUEST_CODE) {
                getOrderStatus(false);
            }
        }
        // For type 23, the JD result JSON decides the outcome. optString returns "" for a missing
        // key, so a result without payStatus shows the failure toast. For example,
        // {"payStatus":"JDP_PAY_CANCEL"} shows the cancel toast. Malformed JSON is only logged.
        if (stagePayType == 23 && data != null) {
            String payResult = data.getStringExtra("jdpay_Result");
            if (!TextUtils.isEmpty(payResult)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResult);
                    String payStatus = jsonObject.optString("payStatus");
                    String errorCode = jsonObject.optString("errorCode");
                    if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                        showPaySuccess();
                    } else if ("JDP_PAY_CANCEL".equals(payStatus)) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "支付失败" + (TextUtils.isEmpty(errorCode) ? "" : errorCode), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Ln.e(e);
                }
            }
        }
    }
}
