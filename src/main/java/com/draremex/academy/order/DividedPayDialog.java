/*
 * Shows a payment-method chooser as a dialog. Before the view is built, the caller sets the
 * offered method codes, the starting code, optional instalment data and a confirm listener.
 * initView then reveals the rows for the offered codes and highlights the current one. Each row
 * click stores its code in payWay and redraws the selection through updatePayWay; code 33 also
 * fills a three-column grid whose picks are written back into mPeriodPos. Confirm hands payWay,
 * plus mPeriodPos for code 33, to the listener and dismisses the dialog. Once disabledPayWay has
 * been called, every row click and the confirm button only show a toast.
 */
package com.draremex.academy.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.databean.AliPayFqInfoVo;
import com.draremex.academy.utils.ToastAlone;

import com.draremex.academy.R;

public class DividedPayDialog extends BaseDialogFragment{
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_wx_icon)
    ImageView ivWxIcon;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.iv_alipay_icon)
    ImageView ivAlipayIcon;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.iv_cafepay_icon)
    ImageView ivCafepayIcon;
    @BindView(R.id.iv_cafepay)
    ImageView ivCafepay;
    @BindView(R.id.rl_cafepay)
    RelativeLayout rlCafepay;
    @BindView(R.id.iv_umoney_icon)
    ImageView ivUmoneyIcon;
    @BindView(R.id.iv_umoney)
    ImageView ivUmoney;
    @BindView(R.id.rl_umoney)
    RelativeLayout rlUmoney;
    @BindView(R.id.iv_kufenqi_icon)
    ImageView ivKufenqiIcon;
    @BindView(R.id.iv_kufenqi)
    ImageView ivKufenqi;
    @BindView(R.id.rl_kufenqi)
    RelativeLayout rlKufenqi;
    @BindView(R.id.iv_jd_icon)
    ImageView ivJdIcon;
    @BindView(R.id.iv_jd)
    ImageView ivJd;
    @BindView(R.id.rl_jd)
    RelativeLayout rlJd;
    @BindView(R.id.iv_alipay_fq_icon)
    ImageView ivAliPayFqIcon;
    @BindView(R.id.iv_alipay_fq)
    ImageView ivAliPayFq;
    @BindView(R.id.rl_alipay_fq)
    RelativeLayout rlAliPayFq;
    @BindView(R.id.alipya_fen_listView)
    RecyclerView recyclerView;

    /**
     * Currently chosen method code; it starts at 16, which updatePayWay groups with 15, unless
     * setCurPayWay replaces it before initView runs.
     */
    private int payWay = 16;
    /**
     * Codes whose rows initPayways makes visible; null leaves every row as it is.
     */
    private int[] payWays;
    /**
     * Set by disabledPayWay and never cleared here; while true, row clicks and confirm are refused
     * with a toast, which leaves close as the way out.
     */
    private boolean disabledWay = false;
    OnConfirmEventListener onConfirmEventListener;
    /**
     * Instalment data for code 33; without it, or with an empty fee list, the grid gets no
     * adapter.
     */
    private AliPayFqInfoVo mAliPayFqList;
    /**
     * Index of the chosen instalment entry; it seeds the adapter's selection, is overwritten by
     * the adapter's callback, and is passed to onConfirm for code 33.
     */
    private int mPeriodPos = 0;

    public void setPeriodPos(int pos){
        mPeriodPos = pos;
    }

    public void setAliPayFqList( AliPayFqInfoVo aliPayFqList ){
        mAliPayFqList = aliPayFqList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public int getPayWay() {
        return payWay;
    }

    /**
     * Only changes the stored code; the highlight follows it only when updatePayWay next runs, so
     * call this before the dialog builds its view.
     */
    public void setCurPayWay(int payWay) {
        this.payWay = payWay;
    }

    /**
     * Redraws the selection from payWay: every check icon is cleared first, so at most one ends up
     * selected. A code with no case, such as 0, leaves all icons cleared and the grid's visibility
     * unchanged.
     */
    private void updatePayWay(){
        // Dims just three of the icons; the others keep their alpha.
        if (disabledWay){
            ivWx.setAlpha(0.5f);
            ivAlipay.setAlpha(0.3f);
            ivCafepay.setAlpha(0.3f);
        }
        ivAlipay.setSelected(false);
        ivWx.setSelected(false);
        ivCafepay.setSelected(false);
        ivUmoney.setSelected(false);
        ivKufenqi.setSelected(false);
        ivJd.setSelected(false);
        ivAliPayFq.setSelected(false);

        // Codes sharing a case share one icon, e.g. both 1 and 17 select ivAlipay. Every case
        // except 33 hides the instalment grid.
        switch (payWay) {
            // Alipay
            case 1:
            case 17:
                ivAlipay.setSelected(true);
                recyclerView.setVisibility( View.GONE );
                break;
            // WeChat
            case 15:
            case 16:
                ivWx.setSelected(true);
                recyclerView.setVisibility( View.GONE );
                break;
            case 25:
                ivCafepay.setSelected(true);
                recyclerView.setVisibility( View.GONE );
                break;
            case 26:
                ivUmoney.setSelected(true);
                recyclerView.setVisibility( View.GONE );
                break;
            case 32:
                ivKufenqi.setSelected(true);
                recyclerView.setVisibility( View.GONE );
                break;
            case 23:
                ivJd.setSelected(true);
                recyclerView.setVisibility( View.GONE );
                break;
            // Alipay instalments
            case 33:
                ivAliPayFq.setSelected(true);
                setAliPayFqAdapter();
                // The grid is shown even when setAliPayFqAdapter installed nothing because the fee
                // list was empty.
                recyclerView.setVisibility( View.VISIBLE );
                break;
        }
    }

    /**
     * Code 33 uses the two-argument overload so the listener also gets the instalment index; e.g.
     * picking the third grid cell gives onConfirm(33, 2). The dialog is dismissed whether or not a
     * listener is set.
     */
    private void confirm() {
        if (onConfirmEventListener != null) {
            if ( payWay == 33 ){
                onConfirmEventListener.onConfirm(payWay, mPeriodPos);
            }else {
                onConfirmEventListener.onConfirm(payWay);
            }
        }
        dismiss();
    }

    /**
     * Varargs, so setPayWays(16, 1, 33) stores a three-element array; call it before initView for
     * it to take effect.
     */
    public void setPayWays(int... payWays) {
        this.payWays = payWays;
    }

    /**
     * Call this before the view is built for the dimming to show, since afterwards every path to
     * updatePayWay is refused.
     */
    public void disabledPayWay(){
        disabledWay = true;
    }

    public void setOnConfirmEventListner(OnConfirmEventListener listner) {
        onConfirmEventListener = listner;
    }


    /**
     * Runs initPayways before updatePayWay; both read fields filled by the setters, so those must
     * be called before this runs.
     */
    @Override
    protected void initView() {
        super.initView();
        setOutCancel(false);
        initPayways();
        updatePayWay();
    }

    /**
     * Only ever sets rows to VISIBLE; rows for codes not listed keep their previous visibility,
     * and unknown or duplicate codes change nothing more.
     */
    private void initPayways() {
        if (payWays != null) {
            for (int payway : payWays) {
                if (16 == payway || 15 == payway) {
                    rlWxpay.setVisibility(View.VISIBLE);
                } else if (17 == payway || 1 == payway) {
                    rlAlipay.setVisibility(View.VISIBLE);
                } else if (25 == payway) {
                    rlCafepay.setVisibility(View.VISIBLE);
                } else if (26 == payway) {
                    rlUmoney.setVisibility(View.VISIBLE);
                } else if (32 == payway) {
                    rlKufenqi.setVisibility(View.VISIBLE);
                } else if (23 == payway) {
                    rlJd.setVisibility(View.VISIBLE);
                }else if ( 33 == payway ){
                    rlAliPayFq.setVisibility( View.VISIBLE );
                }
            }
        }
    }

    /**
     * Builds a fresh three-column grid adapter each time it is called, starting from the current
     * mPeriodPos; the lambda keeps mPeriodPos in step with the user's pick.
     */
    private void setAliPayFqAdapter(){
        if ( mAliPayFqList != null && !mAliPayFqList.getAliCreditPayFeeVos().isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            AliPayFqListAdapter aliPayFqListAdapter = new AliPayFqListAdapter(getActivity(), mPeriodPos, mAliPayFqList, position -> mPeriodPos = position);
            recyclerView.setAdapter(aliPayFqListAdapter);
            recyclerView.setVisibility( View.VISIBLE );
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Each row handler follows one pattern: refuse with a toast while disabledWay is set, else
        // store the row's code and redraw. The rlAlipay and rlWxpay rows store 1 and 16, not their
        // alternate codes 17 and 15.
        rlAlipay.setOnClickListener(v -> {
            if (disabledWay){
                ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                return;
            }
            payWay = 1;
            updatePayWay();
        });
        rlWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disabledWay){
                    ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                    return;
                }
                payWay = 16;
                updatePayWay();
            }
        });

        rlCafepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disabledWay){
                    ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                    return;
                }
                payWay = 25;
                updatePayWay();
            }
        });
        rlKufenqi.setOnClickListener(v -> {
            if (disabledWay){
                ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                return;
            }
            payWay = 32;
            updatePayWay();
        });
        rlJd.setOnClickListener(v -> {
            if (disabledWay){
                ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                return;
            }
            payWay = 23;
            updatePayWay();
        });
        rlAliPayFq.setOnClickListener(v -> {
            if (disabledWay){
                ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                return;
            }
            payWay = 33;
            updatePayWay();
            setAliPayFqAdapter();
        });
        rlUmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disabledWay){
                    ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                    return;
                }
                payWay = 26;
                updatePayWay();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close is inherited and skips the disabledWay check, so it stays usable after
                // disabledPayWay.
                close();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is also refused while disabledWay is set, so no listener call happens
                // then.
                if (disabledWay){
                    ToastAlone.shortToast("待首付支付成功后，才可选择其他支付方式");
                    return;
                }
                confirm();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dividedpay;
    }

    /**
     * Both overloads must be implemented; confirm calls only one of them per click, choosing by
     * payWay.
     */
    public interface OnConfirmEventListener {
        void onConfirm(int payway, int pos);
        void onConfirm(int payway);
    }
}
