/*
 * Shows a checkout screen for one goods item passed in the intent. The user can pick a coupon and
 * a delivery address and accept a purchase agreement; the screen then creates the order and opens
 * a payment dialog. Data init starts a coupon request, whose chosen coupon drives the displayed
 * price. When the item needs shipping, it also starts an address request that fills the address
 * block. Results from the coupon and address screens come back through onActivityResult into the
 * same updateCoupon and updateAddress methods. The pay button's enabled state combines the address
 * and agreement checks in refreshBuyButton, and payment outcomes arrive as EventBus events handled
 * on the main thread.
 */
package com.draremex.academy.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.event.PayFailEvent;
import com.draremex.academy.event.PayLoanFirstEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddressListRequest;
import com.draremex.academy.network.requests.GetCouponsByGoodsRequest;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.dialog.CommonDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderCreateActivity extends BaseAppActivity {
    /**
     * Request codes that onActivityResult uses to tell a coupon-picker result from an
     * address-picker result.
     */
    private static final int SELECT_COUPON = 6245;
    private static final int CHOOSE_ADDRESS = 1002;

    @BindView(2131493849)
    RelativeLayout rl_addrress;
    @BindView(2131493567)
    LinearLayout ll_addrress_wrapper;
    @BindView(2131494588)  TextView tv_name;
    @BindView(2131494722) TextView tv_tel;
    @BindView(2131494401)  TextView tv_address;
    @BindView(2131493887) RelativeLayout rlNote;

    @BindView(2131493334) ImageView iv_cover;
    @BindView(2131493622) LinearLayout llGood;
    @BindView(2131494735) TextView tv_title;
    @BindView(2131494622) TextView tvOvertime;
    @BindView(2131494437) TextView tvCategory;
    @BindView(2131494618) TextView tv_origin_price;
    @BindView(2131494538) TextView tvGoodOriginPrice;
    @BindView(2131494539) TextView tvGoodRealPrice;

    @BindView(2131493869)
    RelativeLayout rl_coupon;
    @BindView(2131494467)
    TextView tv_coupon_price;
    @BindView(2131494656)
    TextView tvRealPrice;
    @BindView(2131493643)
    LinearLayout ll_no_addrress;
    @BindView(2131493589) LinearLayout llBuyAgreement;
    @BindView(2131493313) ImageView ivBuyAgreementCheck;
    @BindView(2131494403) TextView tvAgreement;

    @BindView(2131494627)
    TextView tv_pay;
    @BindView(2131493858)
    RelativeLayout rl_bottom;
    @BindView(2131493084)
    EditText edNote;

    /**
     * Coupons returned by the coupon request, null until it succeeds; passed to the coupon picker
     * and used by updateCoupon to show how many are available.
     */
    private List<CouponVo> coupons;
    Goods4SaleVo saleVo;
    /**
     * Coupon currently applied, null meaning none; its id is sent by createOrder and its value
     * lowers the shown price.
     */
    CouponVo couponToUse;
    private OrderAddressVo mAddressVo;
    /**
     * Order returned by createOrder; toOrderDetail needs it to open the order detail after a
     * PaySuccessEvent.
     */
    private OrderVo mOrderVo;
    /**
     * Created on first use in showPayDialog and reused for later orders from this screen.
     */
    private PayDialog mPayDialog;
    /**
     * When non-empty, showPayDialog configures the pay dialog to jump to this URL directly.
     */
    String mCallBackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        // Registration is required for the @Subscribe payment handlers below; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // The extra may be missing, leaving saleVo null; most methods below check for that before
        // using it.
        saleVo = (Goods4SaleVo) this.getIntent().getSerializableExtra("GOODS_SALE_VO");
        mCallBackUrl = this.getIntent().getStringExtra("JAVASCRIPT_CALLBACK_URL");
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText("订单确认");
        header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Pay starts disabled when the item needs an address and the logged-in user has no saved
        // delivery address; refreshBuyButton enables it again once an address is set.
        if (saleVo != null && saleVo.needAddress()) {
            if (mSharedConfig.getUser() != null) {
                if (ListUtils.isEmpty(mSharedConfig.getUser().getDeliveryAddr())) {
                    tv_pay.setEnabled(false);
                }
            }
        }

        //edittext禁止emoji
        InputFilter[] filters = {CommonUtils.getInputFilterProhibitEmoji()};
        edNote.setFilters(filters);

        // A protocol-bound item shows the agreement row and disables pay until the checkbox is
        // ticked through ivBuyAgreementClick.
        if (saleVo != null && saleVo.isRelationProtocol()) {
            llBuyAgreement.setVisibility(View.VISIBLE);
            tv_pay.setEnabled(false);
        }

        renderTvAgreement();
    }

    private void renderTvAgreement() {
        // Maps the service type to an agreement text, e.g. type 4 falls into the second group and
        // shows str_agreement_02, while any unlisted type gets str_agreement_04.
        switch (saleVo.getServiceType()) {
            case 1:
            case 3:
                tvAgreement.setText(getString(R.string.str_agreement_01));
                break;
            case 2:
            case 4:
            case 5:
                tvAgreement.setText(getString(R.string.str_agreement_02));
                break;
            case 6:
                tvAgreement.setText(getString(R.string.str_agreement_03));
                break;
            default:
                tvAgreement.setText(getString(R.string.str_agreement_04));
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
        bindData();
    }

    private void loadData() {
        if (saleVo != null) {
            showProgressDialog();
            // NO_CACHE fetches coupons fresh on each load. On success the best coupon from
            // CommonCoupon.findBestCoupon is applied. On failure the screen re-renders with
            // whatever coupon is already set.
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new GetCouponsByGoodsRequest(saleVo.getGoodsId()), new HxJsonCallBack<List<CouponVo>>(getActivity()) {
                @Override
                public void onSuccess(LzyResponse<List<CouponVo>> response) {
                    closeProgressDialog();
                    coupons = response.data;
                    couponToUse = CommonCoupon.findBestCoupon(coupons,saleVo);
                    updateCoupon(couponToUse);
                }

                @Override
                public void onFail(Throwable e) {
                    closeProgressDialog();
                    updateCoupon(couponToUse);
                }
            });

            // Only items that need an address request the address list; otherwise updateAddress is
            // called directly so it hides the address and note rows.
            if (saleVo.needAddress()) {
                RequestExcutor.execute(getActivity(), new AddressListRequest(), new HxJsonCallBack<List<OrderAddressVo>>(getActivity()) {  //地址列表
                    @Override
                    public void onSuccess(LzyResponse<List<OrderAddressVo>> response) {
                        List<OrderAddressVo> addressList = response.data;
                        if (!ListUtils.isEmpty(addressList)) {
                            // Prefers the default address and falls back to the first entry; an
                            // empty or failed list leaves mAddressVo null, so updateAddress shows
                            // the add-address row.
                            mAddressVo = OrderAddressVo.getDefaultAddress(addressList);
                            if (mAddressVo == null && addressList != null) {
                                mAddressVo = addressList.get(0);
                            }
                        }
                        updateAddress();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        updateAddress();
                    }
                });
            } else {
                updateAddress();
            }

        }
    }

    private void bindData() {
        if (saleVo != null) {
            ImageLoader.loadNoCrop(getActivity(), saleVo.getImgUrl(), iv_cover, R.drawable.default_place_img, R.drawable.default_goods_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // measure(0,0) passes UNSPECIFIED specs, so the measured height is the goods block's
            // natural height even before layout has run.
            llGood.measure(0,0);
            lp.height = llGood.getMeasuredHeight();
            // The cover keeps an 80:55 ratio to that height, e.g. a height of 110 gives a width of
            // 110 * 80 / 55 = 160.
            lp.width = (lp.height * 80) / 55;
            iv_cover.setLayoutParams(lp);

            // Title is "name- subtitle" when a subtitle exists, otherwise just the name.
            String title = !TextUtils.isEmpty(saleVo.getSubTitle()) ? (saleVo.getGoodsName() + "- " + saleVo.getSubTitle()) : saleVo.getGoodsName();
            tv_title.setText(title);
            // Limit type 1 shows an end date from getServiceDateLimit, type 0 shows a duration
            // from getServiceDayLimit, and any other value leaves the text as laid out.
            if (saleVo.getServiceLimitType() == 1) {
                tvOvertime.setText("课程有效期至"+DateUtil.formatDate(saleVo.getServiceDateLimit()));
            } else if (saleVo.getServiceLimitType() == 0) {
                tvOvertime.setText("课程有效期"+DateUtil.formatYear(saleVo.getServiceDayLimit()));
            }
            if (saleVo.getCategoryName() != null) {
                tvCategory.setText("考试项目：" + saleVo.getCategoryName());
                tvCategory.setVisibility(View.VISIBLE);
            } else {
                tvCategory.setVisibility(View.GONE);
            }
            tv_origin_price.setText(StringUtils.getFormRMBString(saleVo.getAmount()));
            // amountReal is shown struck through as the list price and amount as the price
            // actually charged; OR-ing the flag keeps the paint's existing flags.
            tvGoodOriginPrice.setText("¥" + NumberUtils.removeDecimal(saleVo.getAmountReal())); //设置划线价格
            tvGoodOriginPrice.getPaint().setFlags(tvGoodOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodRealPrice.setText("¥" + NumberUtils.removeDecimal(saleVo.getAmount())); //设置非会员实际价格

            // With no discount the struck price is hidden; INVISIBLE keeps its space so the layout
            // does not shift.
            if (saleVo.getAmount() >= saleVo.getAmountReal()) {
                tvGoodOriginPrice.setVisibility(View.INVISIBLE);
            }
            // Renders the coupon state known at this moment; the coupon request's callback calls
            // updateCoupon again when it returns.
            updateCoupon(couponToUse);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is created only when both checks pass, and each check shows its own
                // toast when it fails.
                if (checkAddress() && checkAgreement()) {
                    createOrder();
                }
            }
        });
        rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CouponListActivity.class);
                // The list is put as a Serializable extra so the coupon picker can read it, and it
                // may still be null.
                intent.putExtra("COUPON_CHOOSE", (Serializable) coupons);
                intent.putExtra("GOODS_SALE_VO",saleVo);
                if(couponToUse!=null){
                    intent.putExtra("COUPON_ENTRY",couponToUse);
                }
                toActivityForResult(intent, SELECT_COUPON);
            }
        });

        rl_addrress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                // Marks the address list as a picker and passes the current address along with it.
                intent.putExtra("CHOOSE_ADDRESS", true);
                intent.putExtra("CUSTOMER_ADDRESS_VO", mAddressVo);
                toActivityForResult(intent, CHOOSE_ADDRESS);
            }
        });

        ll_no_addrress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressEditActivity.class);  //添加地址
                intent.putExtra("CHOOSE_ADDRESS", true);
                toActivityForResult(intent, CHOOSE_ADDRESS);
            }
        });
    }

    private boolean checkAddress() {
        // Returns false without a toast when saleVo is null, so no order can be created in that
        // case.
        boolean b = false;
        if (saleVo != null) {
            if (saleVo.needAddress() && mAddressVo == null) {
                showNotifyToast("请填写收货地址！");
            } else {
                b = true;
            }
        }
        return b;
    }

    private boolean checkAgreement() {
        boolean b = true;
        // The agreement is required only while its row is visible, which initViews sets for
        // protocol-bound items.
        if (llBuyAgreement.getVisibility() == View.VISIBLE) {
            if (!ivBuyAgreementCheck.isSelected()) {
                b = false;
            }
        }
        if (!b) {
            showNotifyToast(getString(R.string.str_agreement_06));
        }
        return b;
    }

    private void createOrder() {
        if (saleVo != null) {
            showProgressDialog();
            // An empty note is sent as null rather than as an empty string.
            String customerComment = TextUtils.isEmpty(edNote.getText()) ? null : edNote.getText().toString();
            // A missing coupon or address is sent as id 0.
            DataProvider.createOrder(this, 16, String.valueOf(saleVo.getGoodsId()), couponToUse != null ? couponToUse.getCouponId() : 0l, mAddressVo != null ? mAddressVo.getId() : 0, customerComment, null, new DataProvider.OnRespondListener<BaseOrderVo>() {
                @Override
                protected void onSuccess(BaseOrderVo baseOrderVo) {
                    super.onSuccess(baseOrderVo);
                    closeProgressDialog();
                    // The refresh event is posted as soon as the order exists, before the pay
                    // dialog, so subscribers see the new order even if it is never paid.
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    if (baseOrderVo != null && baseOrderVo.getOrderInfo() != null) {
                        // Stored so that toOrderDetail can open this order when a PaySuccessEvent
                        // arrives later.
                        mOrderVo = baseOrderVo.getOrderInfo();
                        showPayDialog(baseOrderVo.getOrderInfo());
                    }
                }

                @Override
                protected void onFail(String tip) {
                    super.onFail(tip);
                    closeProgressDialog();
                }
            });
        }
    }

    private void showPayDialog(OrderVo orderVo) {
        if (orderVo != null) {
            if (mPayDialog == null) {
                mPayDialog = PayDialog.create(getActivity());
            }
            // The callback URL from the intent is applied only when it is non-empty.
            if (!TextUtils.isEmpty(mCallBackUrl)) {
                mPayDialog.setJumpWebUrl(mCallBackUrl);
                mPayDialog.setJumpWebViewDirect(true);
            }
            mPayDialog.setOrderVo(orderVo).setOnPayEventListener(new PayDialog.OnPayEventListener() {
                @Override
                public void onNeedToPayOnPc(OrderVo orderVo) {
                }

                @Override
                public void onClose(OrderVo orderVo) {
                    if (orderVo != null) {
                        CommonStart.toOrderDetail(getActivity(),orderVo.getOrderId());
                        finish();
                    } else {
                        showNotifyToast("订单ID错误，请重试");
                    }
                }
            }).show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon result is handled whatever the resultCode is. Null data keeps the current
        // coupon; otherwise the returned extra replaces it, and a missing extra means no coupon.
        if (requestCode == SELECT_COUPON) {
            if (data != null)
                couponToUse = (CouponVo) data.getSerializableExtra("COUPON_ENTRY");
            updateCoupon(couponToUse);

        }else if(requestCode == CHOOSE_ADDRESS && resultCode == Activity.RESULT_OK){    //选择地址回调
            if(data!=null){
                mAddressVo =  (OrderAddressVo) data.getSerializableExtra("CUSTOMER_ADDRESS_VO");
            }else{
                mAddressVo = null;
            }
            updateAddress();
        }
    }

    private void updateAddress() {   //地址更新的方法
        if (saleVo != null) {
            if (saleVo.needAddress()) {
                ll_addrress_wrapper.setVisibility(View.VISIBLE);
                // Exactly one of the add-address row and the filled address row is shown.
                if (mAddressVo == null) {   //改变UI
                    ll_no_addrress.setVisibility(View.VISIBLE);
                    rl_addrress.setVisibility(View.GONE);
                } else {
                    ll_no_addrress.setVisibility(View.GONE);
                    rl_addrress.setVisibility(View.VISIBLE);
                    if(mAddressVo!=null){
                        tv_name.setText(mAddressVo.getReceiver());
                        tv_tel.setText(mAddressVo.getMobile());
                        tv_address.setText("收货地址：" + mAddressVo.getProvinceName() + " " + mAddressVo.getCityName() + " " + mAddressVo.getTownName() + " " + mAddressVo.getAddress());
                        // The pay button is refreshed here only when an address is present;
                        // ticking the agreement also refreshes it.
                        refreshBuyButton();
                    }
                }
                // The note row is shown only for items that need an address.
                rlNote.setVisibility(View.VISIBLE);
            } else {
                ll_addrress_wrapper.setVisibility(View.GONE);
                rlNote.setVisibility(View.GONE);
            }
        }


    }

    private void updateCoupon(CouponVo couponVo) {
        if (couponVo != null) {
            // With a coupon the row shows its discount; without one it shows either the count of
            // available coupons or the no-coupon text.
            float couponMonery = CommonCoupon.getCouponMoney(couponVo,saleVo);
            tv_coupon_price.setText("-" + "¥" + NumberUtils.removeDecimal(couponMonery));
        } else {
           if(ListUtils.isEmpty(coupons)){//没优惠券
               tv_coupon_price.setText("无可用优惠券");
           }else{
              tv_coupon_price.setText(coupons.size()+"张可用");
               rl_coupon.setClickable(true);
           }
        }
        //改变原价格
        float realPrice = saleVo.getAmount() - CommonCoupon.getCouponMoney(couponVo,saleVo);
        tvRealPrice.setText(StringUtils.getFormRMBString(realPrice));
    }

    @Override
    public void onBackPressed() {
        // The back press goes through the confirm dialog instead of closing the screen at once.
        back();
    }

    private void back(){
        final CommonDialog dialog = CommonDialog.create()
                .setBtnType(CommonDialog.BtnType.DOUBLE)
                .setMessage("学习不等人，请三思而行")
                .setNegativeText("去意已决")
                .setPositiveText("我再想想");
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                // The positive button only dismisses the dialog and keeps the user on checkout;
                // the negative button finishes the screen.
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });

        dialog.show(getSupportFragmentManager());
    }

    /*--------------------------------回调------------------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent paySuccessEvent){
        // Payment success sent by the pay flow moves on to the order detail.
        toOrderDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayLoanFirst(PayLoanFirstEvent event) {
        // On a PayLoanFirstEvent the screen simply closes.
        finish();
    }

    protected void toOrderDetail() {
        if (mOrderVo != null) {
            // The dialog is dismissed before leaving; without a stored order only an error toast
            // is shown.
            if (mPayDialog != null) {
                mPayDialog.dismiss();
            }
            CommonStart.toOrderDetail(getActivity(),mOrderVo.getOrderId());
            finish();
        } else {
            showNotifyToast("订单ID错误，请重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFail(PayFailEvent payFailEvent){
        showNotifyToast("您已取消支付");
    }

    @OnClick (2131493313)
    public void ivBuyAgreementClick() {
        // Toggles the checkbox's selected state, which isAgreementOk reads.
        boolean b = !ivBuyAgreementCheck.isSelected();
        ivBuyAgreementCheck.setSelected(b);
        refreshBuyButton();
    }

    @OnClick(2131494403)
    public void onAgreementClick() {
        if (saleVo != null) {
            CommonStart.toAgreementBuy(this, String.valueOf(saleVo.getGoodsId()), saleVo.getAmount());
        }
    }


    //是否地址正常
    public boolean isAddressOk() {
        // The address is ok when the item needs none or one has been chosen.
        return !saleVo.needAddress() || mAddressVo != null;
    }

    //是否协议正常
    public boolean isAgreementOk() {
        // The agreement is ok when its row is not visible or its checkbox is selected.
        return !(llBuyAgreement.getVisibility() == View.VISIBLE) || ivBuyAgreementCheck.isSelected();
    }

    private void refreshBuyButton() {
        // Pay is enabled only when both the address and the agreement conditions hold.
        tv_pay.setEnabled(isAddressOk() && isAgreementOk());
    }
}
