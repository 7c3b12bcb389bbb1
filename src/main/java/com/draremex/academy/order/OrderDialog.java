/*
 * Runs a bottom-anchored purchase flow that switches between an order form and a coupon list
 * inside one container, then hands off to a payment dialog. Arguments read in init feed the order
 * form. The form calls back through PayOrderListener to open the coupon list or to report a
 * created order, and the coupon list calls back through onChoose with the pick, which
 * changeFragment pushes into the form. mType records which child is in front and drives the
 * header, the back key and the next transition. Closing asks for confirmation unless a goods error
 * has been reported.
 */
package com.draremex.academy.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.discover.AbsLiveMobileActivity;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.dialog.CommonDialog;

import java.io.Serializable;
import java.util.List;

import com.draremex.academy.R;

public class OrderDialog extends DialogFragment implements CouponAdapter.OnChooseClickListener, OrderCreateFragment.PayOrderListener {

    /**
     * Values for mType: PAY_ORDER means the order form is in front, COUPON means the coupon list
     * is stacked over it.
     */
    private static final int PAY_ORDER = 1;
    private static final int COUPON = 2;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.header)
    Header header;

    /**
     * Starts as PAY_ORDER so the first changeFragment(PAY_ORDER) from init takes the add branch
     * rather than trying to remove a coupon list.
     */
    int mType = PAY_ORDER;

    private Goods4SaleVo mGoods4SaleVo;
    private LiveGoodsResponse mGoods;
    private List<CouponVo> mCoupons;
    /**
     * The coupon last picked; it survives switches between children and is passed to the form each
     * time the form is shown.
     */
    private CouponVo mSelectCoupon;
    /**
     * Set only by onGoodsError; once true, close dismisses at once without the confirmation
     * dialog.
     */
    private boolean disableCloseDialog;
    private boolean isDiscoverPay;

    /**
     * Created on first use and kept, so a later order through this sheet reuses the same instance
     * and its callback-URL setup.
     */
    private PayDialog mPayDialog;
    private CommonDialog mBackDialog;
    private String mCallBackUrl;

    /**
     * Both children are kept after creation; the form stays in the container while the coupon list
     * is added over it and removed again.
     */
    OrderCreateFragment payOrderFragment;
    CouponFragment couponFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the dialog content is installed, because the window rejects feature
        // requests after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, container);
        ButterKnife.bind(this, view);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomDialogAnim;
        // Runs after bind because init reaches header through updateTb.
        init();
        return view;
    }

    private void init() {
        Bundle bundle = getArguments();
        // With no arguments the goods fields stay null and the form receives null goods entries.
        if (bundle != null) {
            mGoods = (LiveGoodsResponse) bundle.getSerializable("LIVE_GOODS_RESPONSE");
            mGoods4SaleVo = (Goods4SaleVo) bundle.getSerializable("LIVE_GOODS_SALEVO");
            // getBoolean yields false when the key is absent.
            isDiscoverPay = bundle.getBoolean("LIVE_PAY_DISCOVER");
            mCallBackUrl = bundle.getString("JAVASCRIPT_CALLBACK_URL");
        }
        changeFragment(PAY_ORDER);
        initViews();
    }

    private void initViews() {
        header.setRightIcon(R.drawable.title_close, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                close();
            }
        });
        updateTb();
    }

    /**
     * The order step hides the left button; the coupon step shows a back arrow that returns to the
     * order form, the same path the back key takes.
     */
    private void updateTb() {
        if (mType == PAY_ORDER) {
            header.setLeftVisible(false);
            header.setCenterText("订单确认");
        } else {
            header.setCenterText("我的优惠券");
            header.setLeftVisible(true);
            header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    changeFragment(PAY_ORDER);
                }
            });
        }
    }

    /**
     * Builds one transaction for the target child. Example: from the form (mType PAY_ORDER),
     * COUPON adds the list on top; from there, PAY_ORDER sees mType COUPON and only removes the
     * list, uncovering the existing form with the new coupon already set.
     */
    private void changeFragment(int type) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (type == PAY_ORDER) {
            if (payOrderFragment == null) {
                payOrderFragment = new OrderCreateFragment();
            }
            // Applied before either branch so the form reflects the latest pick whether it is
            // freshly added or uncovered.
            payOrderFragment.setCouponToUse(mSelectCoupon);
            if (mType == COUPON && couponFragment != null) {

                transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
                transaction.remove(couponFragment);
            } else {
                // Taken when the coupon list is not what is being left, as on the first call from
                // init; the form gets its listener and goods arguments before it is added.
                payOrderFragment.setPayOrderListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GOODS_SALE_VO", mGoods);
                bundle.putSerializable("LIVE_GOODS_SALEVO", mGoods4SaleVo);
                payOrderFragment.setArguments(bundle);
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.rl_container, payOrderFragment,
                        transaction.add(R.id.rl_container, payOrderFragment));
            }
        } else {
            // With no coupons the switch is abandoned: the toast shows, the uncommitted
            // transaction is dropped, and mType and the header stay as they were.
            if (ListUtils.isEmpty(mCoupons)) {
                ToastAlone.shortToast("暂无可用优惠券哦");
                return;
            }
            if (couponFragment == null) {
                couponFragment = new CouponFragment();
            }
            transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_right);
            couponFragment.setOnChooseClickListener(this);
            Bundle bundle = new Bundle();
            // The list receives a Goods4SaleVo either way, wrapping the live goods when no sale
            // object was passed; with both null the key is left out.
            if (mGoods4SaleVo == null) {
                if (mGoods != null) {
                    bundle.putSerializable("GOODS_SALE_VO", new Goods4SaleVo(mGoods));
                }
            } else {
                bundle.putSerializable("GOODS_SALE_VO", mGoods4SaleVo);
            }
            bundle.putSerializable("COUPON_CHOOSE", (Serializable) mCoupons);
            bundle.putSerializable("COUPON_ENTRY", mSelectCoupon);
            couponFragment.setArguments(bundle);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.rl_container, couponFragment,
                    transaction.add(R.id.rl_container, couponFragment));
        }
        // Updated only after the branch, since the PAY_ORDER branch chooses between remove and add
        // by the previous value.
        mType = type;
        updateTb();
        // Commits even after state has been saved, at the cost of this switch being lost if that
        // state is later restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DimentionUtils.convertDpToPx(400);
                params.verticalMargin = 0.0F;
                window.setAttributes(params);
            }
            // Outside taps and the default back handling cannot cancel the sheet; the key listener
            // below routes back presses instead.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Acting only on key-up makes one press trigger one step: from the coupon list
                    // back to the form, otherwise into the close flow.
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if (mType == COUPON) {
                            changeFragment(PAY_ORDER);
                        } else {
                            close();
                        }
                        return false;
                    }
                    // Other back key events are reported as handled; all other keys pass through.
                    return i == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    private void close() {
        // Does nothing when the fragment is detached or its activity is missing or finishing.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // 避免弹出多个非支付取消弹窗
        if (mBackDialog != null && mBackDialog.getDialog() != null && mBackDialog.getDialog().isShowing()) {
            return;
        }
        if (disableCloseDialog) {
            dismiss();
        } else {
            // The message depends on whether sale-goods arguments were supplied; the positive
            // button only closes this confirmation, and only the negative one dismisses the sheet.
            mBackDialog = CommonDialog.create().setBtnType(CommonDialog.BtnType.DOUBLE).setPositiveText("继续支付").setNegativeText("放弃").setMessage(mGoods4SaleVo == null ? getString(R.string.highPayCloseHint) : "确认放弃支付吗？");
            mBackDialog.setOnBtnClickListener(new OnBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    mBackDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dismiss();
                }
            });
            mBackDialog.show(getChildFragmentManager());
        }
    }

    private void showPayDialog(OrderVo orderVo) {
        // A null order shows nothing and leaves the sheet open.
        if (orderVo != null) {
            if (mPayDialog == null) {
                mPayDialog = PayDialog.create(getActivity());
                // Configured only when the payment dialog is created; later orders through this
                // sheet reuse that setup.
                if (!TextUtils.isEmpty(mCallBackUrl)) {
                    mPayDialog.setJumpWebUrl(mCallBackUrl);
                    mPayDialog.setJumpWebViewDirect(false);
                }

                Bundle bundle = new Bundle();
                mPayDialog.setArguments(bundle);
                mPayDialog.setCloseHint(mGoods4SaleVo == null ? getString(R.string.highPayCloseHint) : "确认放弃支付吗？", null, null);
            }
            // This sheet is dismissed first, and the payment dialog is shown on the activity's
            // fragment manager, so it does not depend on this sheet staying attached.
            dismiss();
            mPayDialog.setDiscoverPay(isDiscoverPay);
            mPayDialog.setOrderVo(orderVo).show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onChoose(CouponVo bean) {
        // Callback from the coupon list; the pick is stored before switching so changeFragment can
        // hand it to the form.
        mSelectCoupon = bean;
        changeFragment(PAY_ORDER);
    }

    @Override
    public void onChooseCoupon(List<CouponVo> couponVos, CouponVo mSelectCoupon) {
        // Callback from the form; both fields are stored even when the list is empty and
        // changeFragment then declines to switch.
        mCoupons = couponVos;
        this.mSelectCoupon = mSelectCoupon;
        changeFragment(COUPON);
    }

    @Override
    public void onCreateOrder(OrderVo orderVo, LiveGoodsResponse goodsResponse) {
        // The payment dialog is shown before the host activity is updated below.
        if (orderVo != null) {
            showPayDialog(orderVo);
        }
        // The sheet is also opened from web pages (CustomWebView), whose host is not a live room.
        if (!(getActivity() instanceof AbsLiveMobileActivity)) return;
        ((AbsLiveMobileActivity)getActivity()).setCurGoods(goodsResponse);
        if (orderVo != null) {
            ((AbsLiveMobileActivity)getActivity()).setCurOrderId(orderVo.getOrderId());
        }
    }

    @Override
    public void onGoodsError() {
        // Affects only later close calls; nothing else changes here.
        disableCloseDialog = true;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A null manager is ignored; otherwise the sheet is added without a container and
        // committed even after state is saved, with the tag falling back to a fixed default.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!isAdded()){ // 避免重复添加
                tag = tag==null?"hai_xue":tag;
                VdsAgent.onFragmentTransactionAdd(transaction, this, tag, transaction.add(this,tag));
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
