/*
 * Shows an order summary for one item of goods and creates the order when the pay button is
 * pressed. The summary has the name, the price, a struck-out original price, a stock or
 * availability hint, the coupon line and the net amount to pay. beforeInit registers with EventBus
 * and reads the goods from the arguments. initDatas renders them and then fetches the coupons for
 * the goods; the best coupon chosen by CommonCoupon feeds updateCoupon, which recomputes the net
 * amount. On a pay click, the sold-out check is skipped when a sale record is present; otherwise
 * the server is asked first. Order results and unavailable goods are reported to the host through
 * PayOrderListener, and refresh events replace the goods and render them again.
 */
package com.draremex.academy.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.event.HighChatRefreshGoodsNumEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.CheckHighChatSoldOutRequest;
import com.draremex.academy.network.requests.CreateOrderRequest;
import com.draremex.academy.network.requests.GetCouponsByGoodsRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class OrderCreateFragment extends BaseAppFragment {

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_origin_goods_price)
    TextView tvOriginGoodsPrice;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_netpay_price)
    TextView tvNetpayPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;

    /**
     * Host callback. It may be null; every call through it is guarded.
     */
    PayOrderListener payOrderListener;

    /**
     * The goods being ordered. When null, rendering and every request are skipped. A
     * HighChatRefreshGoodsNumEvent replaces it.
     */
    LiveGoodsResponse mGoods;
    /**
     * When present, its sale state decides the hint, and a pay click creates the order without the
     * sold-out check.
     */
    private Goods4SaleVo mGoods4SaleVo;
    /**
     * The coupon to apply, or null for none. It is set by the best-coupon pick after loading, or
     * by the host through setCouponToUse.
     */
    private CouponVo couponToUse;
    /**
     * Coupons returned by the server for these goods. It stays null until the coupon request
     * succeeds.
     */
    private List<CouponVo> coupons;

    public interface PayOrderListener {
        void onCreateOrder(OrderVo orderVo, LiveGoodsResponse goods);

        //选择优惠券
        void onChooseCoupon(List<CouponVo> coupons, CouponVo couponToUse);

        //商品已下架或者已售罄
        void onGoodsError();
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout attributes are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_order_create, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Registration must happen before any HighChatRefreshGoodsNumEvent can be delivered;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field null; a stored value of another type makes the cast
            // throw.
            mGoods = (LiveGoodsResponse) bundle.getSerializable("GOODS_SALE_VO");
            mGoods4SaleVo = (Goods4SaleVo) bundle.getSerializable("LIVE_GOODS_SALEVO");
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Rendering comes before loading, so the coupon line shows the no-coupon state until the
        // coupon request returns.
        bindData();
        loadData();
    }

    private void bindData() {
        if (mGoods == null || !isAdded()) {
            return;
        }
        String goodsName = mGoods.getGoodsName();

        tvGoodsName.setText(goodsName);
        tvGoodsPrice.setText("¥" + NumberUtils.removeDecimal(mGoods.getGoodsAmount()));
        tvOriginGoodsPrice.setText("¥" + NumberUtils.removeDecimal(mGoods.getGoodsRealAmount()));
        // OR-ing in the strike-through flag keeps the paint's existing flags.
        tvOriginGoodsPrice.getPaint().setFlags(tvOriginGoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvPrice.setText(StringUtils.getFormRMBString(mGoods.getGoodsAmount()));
        // The original price is hidden when it is not above the sale price. For example, 99
        // against 99 hides it, while 79 against 99 shows the struck-out 99.
        if (mGoods.getGoodsAmount() >= mGoods.getGoodsRealAmount()) {
            tvOriginGoodsPrice.setVisibility(View.GONE);
        }

        updateHint();
        updateCoupon(couponToUse);
    }

    /**
     * Chooses the hint and whether pay is enabled. With a sale record, state 5 hides the hint,
     * leaving pay as it was; state 4 shows the off-shelf text. Any other state shows either the
     * stock count or the sold-out text. Without a sale record, the off-shelf flag takes the place
     * of state 4. Off-shelf and sold-out both disable pay and notify the host.
     */
    private void updateHint() {
        if (mGoods == null || !isAdded()) {
            return;
        }
        if (null != mGoods4SaleVo){
            if (mGoods4SaleVo.getSaleState() == 5){
                tvHint.setVisibility(View.GONE);
            }else if (mGoods4SaleVo.getSaleState() == 4){
                tvHint.setText("商品已下架");
                tvPay.setEnabled(false);
                if (payOrderListener != null) {
                    payOrderListener.onGoodsError();
                }
            }else if (mGoods.getCurGoodStock() > 0) {
                // The stock count is formatted into a resource string and parsed as HTML, so the
                // string's markup styles the hint.
                tvHint.setText(Html.fromHtml(String.format(getResources().getString(R.string.high_chat_goods_stock), mGoods.getCurGoodStock())));
                tvPay.setEnabled(true);
            } else {
                tvHint.setText("商品已售罄");
                tvPay.setEnabled(false);
                if (payOrderListener != null) {
                    payOrderListener.onGoodsError();
                }
            }
        }else{
            if (mGoods.isOffShelf()) {
                tvHint.setText("商品已下架");
                tvPay.setEnabled(false);
                if (payOrderListener != null) {
                    payOrderListener.onGoodsError();
                }
            } else if (mGoods.getCurGoodStock() > 0) {
                tvHint.setText(Html.fromHtml(String.format(getResources().getString(R.string.high_chat_goods_stock), mGoods.getCurGoodStock())));
                tvPay.setEnabled(true);
            } else {
                tvHint.setText("商品已售罄");
                tvPay.setEnabled(false);
                if (payOrderListener != null) {
                    payOrderListener.onGoodsError();
                }
            }
        }

    }

    private void loadData() {
        if (mGoods != null) {
            showProgressDialog();
            // NO_CACHE forces a fresh coupon list from the server on each load.
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new GetCouponsByGoodsRequest(mGoods.getGoodsId()), new HxJsonCallBack<List<CouponVo>>(getActivity()) {
                @Override
                public void onFail(Throwable e) {
                    if (isAdded()) {
                        closeProgressDialog();
                        // On failure, coupons keeps its previous value and the coupon line is
                        // redrawn with the current choice.
                        updateCoupon(couponToUse);
                    }
                }

                @Override
                public void onSuccess(LzyResponse<List<CouponVo>> response) {
                    if (isAdded()) {
                        closeProgressDialog();
                        coupons = response.data;
                        // The pick replaces any coupon chosen before the list arrived.
                        couponToUse = CommonCoupon.findBestCoupon(coupons, mGoods);
                        updateCoupon(couponToUse);
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvPay.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick reports the click to the analytics SDK before the handler's own
                // work.
                VdsAgent.onClick(this, v);
                // A sale record means availability is already known, so the order is created
                // directly; otherwise the server is asked whether the goods sold out.
                if (mGoods4SaleVo != null){
                    createOrder();
                }else{
                    checkSoldOut();
                }

            }
        });
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (payOrderListener != null) {
                    payOrderListener.onChooseCoupon(coupons, couponToUse);
                }
            }
        });
    }

    private void checkSoldOut() {
        if (mGoods != null) {
            showProgressDialog();
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new CheckHighChatSoldOutRequest(mGoods.getLiveId(), mGoods.getGoodsId()), new HxJsonCallBack<Boolean>(getActivity()) {
                @Override
                public void onFail(Throwable e) {
                    if (isAdded()) {
                        closeProgressDialog();
                    }
                }

                @Override
                public void onSuccess(LzyResponse<Boolean> response) {
                    if (isAdded()) {
                        // True means sold out: stock is set to 0 so updateHint shows the sold-out
                        // text, disables pay and notifies the host. False goes on to create the
                        // order, and the progress dialog stays open until that request's callback
                        // closes it.
                        if (response.data) {
                            closeProgressDialog();
                            if (mGoods != null) {
                                mGoods.setGoodsStockNum(0);
                            }
                            updateHint();
                        } else {
                            createOrder();
                        }
                    }
                }
            });
        }
    }

    private void createOrder() {
        if (mGoods != null) {
            // A coupon id of 0 is sent when no coupon is selected.
            RequestExcutor.execute(getActivity(), new CreateOrderRequest(16,
                    String.valueOf(mGoods.getGoodsId()), couponToUse != null ? couponToUse.getCouponId() : 0, 0, null, "hlzb"), new HxJsonCallBack<BaseOrderVo>(getActivity()) {
                @Override
                public void onSuccess(LzyResponse<BaseOrderVo> response) {
                    if (isAdded()) {
                        closeProgressDialog();
                        // Posted on every successful response, even when the body carries no order
                        // info and the host is not called.
                        EventBus.getDefault().post(new RefreshOrderEvent());
                        if (response.data != null && response.data.getOrderInfo() != null && payOrderListener != null) {
                            payOrderListener.onCreateOrder(response.data.getOrderInfo(), mGoods);
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (isAdded()) {
                        closeProgressDialog();
                        // 直播间不是购买中的商品返回
                        if (e instanceof RequestFailException && ((RequestFailException) e).getS() == LzyResponse.ORDER_GOODS_STATE_ERROR_CODE && mGoods != null) {
                            mGoods.setOffShelf(true);
                            updateHint();
                        }
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the field, so callers choose which coupon is shown. It relies on
     * mGoods being set. For example, goods at 100 with three loaded coupons and none chosen show
     * "3张可用". With a coupon worth 20 it shows "-¥20" and a net amount based on 80.
     */
    private void updateCoupon(CouponVo couponToUse) {
        if (!isAdded()) {
            return;
        }
        if (couponToUse != null) {
            float couponMoney = CommonCoupon.getCouponMoney(couponToUse, mGoods);
            tvCoupon.setText("-¥" + NumberUtils.removeDecimal(couponMoney));
        } else if (!ListUtils.isEmpty(coupons)) {
            tvCoupon.setText(coupons.size() + "张可用");
        } else {
            tvCoupon.setText("无可用优惠券");
        }
        // The net amount is the goods amount minus whatever CommonCoupon gives for the current
        // coupon, including when that coupon is null.
        float netPay = mGoods.getGoodsAmount() - CommonCoupon.getCouponMoney(couponToUse, mGoods);
        tvNetpayPrice.setText(StringUtils.getFormRMBString(netPay));
    }

    public void setPayOrderListener(PayOrderListener payOrderListener) {
        this.payOrderListener = payOrderListener;
    }

    /**
     * The choice is stored even when the fragment is detached; the next bindData then renders it.
     */
    public void setCouponToUse(CouponVo couponToUse) {
        this.couponToUse = couponToUse;
        if (isAdded()) {
            updateCoupon(couponToUse);
        }
    }

    /**
     * Delivered on the main thread because bindData writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGoodsNum(HighChatRefreshGoodsNumEvent event) {
        if (event != null && event.goodsResponse != null) {
            // The incoming goods replace the current ones entirely before the whole summary is
            // redrawn.
            mGoods = event.goodsResponse;
            bindData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, so no further refresh events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
