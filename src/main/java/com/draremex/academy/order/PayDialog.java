/*
 * Lets the user pick a payment method for one order and start the payment. initData loads the
 * order's allowed payment accounts, and showView shows the matching rows. Row clicks store the
 * choice in payWay, which renderCheckBox, pay and setErrorMsg all branch on. pay either opens the
 * instalment screen or asks the server for third-party pay data and passes it to PayUtils; the
 * outcome returns as EventBus events that dismiss the dialog, open a web page or success screen,
 * or show an error under the chosen row. Callers use create and setOrderVo before show, since show
 * does nothing without an activity and initData loads nothing without an order.
 */
package com.draremex.academy.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.AccountForOrderDefaultVo;
import com.draremex.academy.databean.AccountForOrderVo;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.databean.ThirdPayVo;
import com.draremex.academy.event.PayFailEvent;
import com.draremex.academy.event.PayLoanFirstEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.RefreshWebViewEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.PayUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.utils.toast.ToastCompat;
import com.draremex.academy.view.dialog.CommonDialog;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayDialog extends BaseDialogFragment {
    /**
     * Callbacks to the host: onClose after the user confirms giving up, and onNeedToPayOnPc after
     * the user acknowledges the warning that show displays instead of this dialog.
     */
    public interface OnPayEventListener {
        void onClose(OrderVo orderVo);

        void onNeedToPayOnPc(OrderVo orderVo);
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;

    @BindView(R.id.iv_wx)
    ImageView ivWx;

    @BindView(R.id.tv_wx_error_msg)
    TextView tvWxErrorMsg;

    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;

    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;

    @BindView(R.id.tv_ali_error_msg)
    TextView tvAliErrorMsg;

    @BindView(R.id.rl_stages)
    RelativeLayout rlStages;

    @BindView(R.id.iv_stages)
    ImageView ivStages;

    @BindView(R.id.tv_stages_error_msg)
    TextView tvStagesErrorMsg;

    /**
     * Order being paid, set through setOrderVo before show; initData, showView, pay and
     * onPaySuccess all read it.
     */
    private OrderVo mOrderVo;
    /**
     * Optional button texts for the close confirmation; null falls back to the built-in defaults
     * in showBackDialog.
     */
    private String positiveHint,negetiveHint;
    private String closeHint;

    /**
     * Selected method code: the WeChat row sets 16, the Alipay row 17 or 1, the stages row 1000;
     * it stays 0 until showView defaults it to 16.
     */
    private int payWay;//支付方式
    private OnPayEventListener onPayEventListener;

    private CommonDialog mBackDialog;

    /**
     * True only when the account data came from the server rather than the fallback default
     * object; it picks Alipay code 1 over 17 and is passed to PayUtils.wxPay.
     */
    private boolean withRule = false;



    /**
     * Host activity from create or setContext; show returns early while it is null.
     */
    FragmentActivity mActivity;

    /**
     * When true, a success event only dismisses the dialog instead of navigating anywhere.
     */
    private boolean isDiscoverPay;
    /**
     * When true, the two confirmation buttons swap roles, so the positive button closes the
     * payment dialog.
     */
    private boolean isRevertCloseButton;
    /**
     * Page used after success; onPaySuccess URL-decodes it before opening or refreshing it.
     */
    private String mJumpWebUrl;
    /**
     * Picks between opening mJumpWebUrl in a new web activity and posting a refresh event for an
     * existing web view.
     */
    private boolean jumpWebViewDirect = false;

    public boolean isJumpWebViewDirect() {
        return jumpWebViewDirect;
    }

    @Override
    public void closeProgressDialog() {
        // Checks for null and showing, so it works before showProgressDialog has ever run and when
        // called twice in a row.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    public void setJumpWebUrl(String jumpWebUrl) {
        this.mJumpWebUrl = jumpWebUrl;
    }

    public void setJumpWebViewDirect(boolean jumpWebViewDirect) {
        this.jumpWebViewDirect = jumpWebViewDirect;
    }

    public void setContext(FragmentActivity activity){
        mActivity = activity;
    }

    public PayDialog(){
    }

    /**
     * Returns null for a null activity, so callers must check before chaining setOrderVo.
     */
    public static PayDialog create(FragmentActivity activity){
        if(activity == null){
            return null;
        }else{
            PayDialog dialog = new PayDialog();
            dialog.setContext(activity);
            return dialog;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_pay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so payment events reach the dialog for
        // its whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // A non-cancelable loading dialog covers the screen while the account list loads.
        showProgressDialog(false);
        setOutCancel(false);
        if(mOrderVo != null){
            DataProvider.getPayAccountForOrder(mActivity, mOrderVo.getOrderId(), mOrderVo.getOrderNo(),new DataProvider.OnRespondListener<AccountForOrderVo>(){
                @Override
                protected void onSuccess(AccountForOrderVo accountForOrderVo) {
                    closeProgressDialog();
                    mAccountForOrderVo = accountForOrderVo;
                    showView(mAccountForOrderVo);
                }

                @Override
                protected void onFail(String error) {
                    closeProgressDialog();
                    // On failure a default account object is used so the rows still render; it
                    // also makes withRule false in showView.
                    mAccountForOrderVo = new AccountForOrderDefaultVo();
                    showView(mAccountForOrderVo);
                }
            });
        }
    }

    /**
     * Last account data received, written by both callbacks in initData.
     */
    private AccountForOrderVo mAccountForOrderVo;
    private void showView(AccountForOrderVo accountForOrderVo) {
        tvPrice.setText("¥" + mOrderVo.getNetPayMoney());
        // Example: a server result gives withRule true, so a later Alipay click sets payWay 1; the
        // failure fallback gives false and the click sets 17.
        withRule = !(accountForOrderVo instanceof  AccountForOrderDefaultVo);
        List<Integer> payAccountTypeList = accountForOrderVo.getPayAccountTypeList();
        if (!ListUtils.isEmpty(payAccountTypeList)) {
            // The Alipay row needs 17 or 1 in the list and the WeChat row needs 16; an empty list
            // hides both.
            boolean showAlipay = payAccountTypeList.contains(17) || payAccountTypeList.contains(1);
            rlAlipay.setVisibility(showAlipay ? View.VISIBLE : View.GONE);

            boolean showWeChat = payAccountTypeList.contains(16);
            rlWxpay.setVisibility(showWeChat ? View.VISIBLE : View.GONE);
        } else {
            rlAlipay.setVisibility(View.GONE);
            rlWxpay.setVisibility(View.GONE);
        }

        List<Integer> stagePayAccountTypeList = accountForOrderVo.getStagePayAccountTypeList();
        // The stages row needs both the order to allow stages and a non-empty stage account list.
        boolean showStages = mOrderVo.isAllowStage() && !stagePayAccountTypeList.isEmpty();
        rlStages.setVisibility(showStages ? View.VISIBLE : View.GONE);

        // Keeps an earlier choice if showView runs again; only the first run defaults to 16, the
        // WeChat code.
        if(this.payWay == 0) {
            payWay = 16;
        }
        renderCheckBox();
    }


    public OrderVo getOrderVo() {
        return mOrderVo;
    }

    public PayDialog setOrderVo(OrderVo orderVo) {
        mOrderVo = orderVo;
        return this;
    }

    @Override
    protected void initListener() {
        // Row clicks only record the code and repaint the check marks; nothing is charged until
        // tvPay is tapped.
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay code depends on where the account data came from, see withRule.
                payWay = withRule ? 1 : 17;
                renderCheckBox();
            }
        });

        rlWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 16;
                renderCheckBox();
            }
        });

        rlStages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 1000;
                renderCheckBox();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }


    /**
     * For a known code exactly one icon is selected; any other value, such as the initial 0,
     * leaves the icons unchanged.
     */
    private void renderCheckBox(){
        if(payWay == 16){
            ivWx.setSelected(true);
            ivAlipay.setSelected(false);
            ivStages.setSelected(false);
        }else if(payWay == 17 || payWay == 1){
            ivWx.setSelected(false);
            ivAlipay.setSelected(true);
            ivStages.setSelected(false);
        }else if(payWay == 1000){
            ivWx.setSelected(false);
            ivAlipay.setSelected(false);
            ivStages.setSelected(true);
        }
    }

    private void pay() {
        // Clearing first keeps a message from an earlier attempt from showing next to the new one.
        clearErrorMsg();
        if(mOrderVo != null){
            if(payWay == 1000){
                // Stages skip the server call and open the loan screen with the order id, number,
                // active-order flag and jump URL.
                CommonStart.toLoanActivity(getContext(), mOrderVo.getOrderId(), mOrderVo.getOrderNo(), mOrderVo.getActiveOrderVo().isActiveOrder(), mJumpWebUrl);
            }else{
                DataProvider.OnRespondListener onRespondListener = new DataProvider.OnRespondListener<ThirdPayVo>() {
                    @Override
                    public void onSuccess(ThirdPayVo thirdPayVo) {
                        // A reply that arrives after the fragment is detached or the activity is
                        // finishing is ignored.
                        if (isAdded() && !mActivity.isFinishing()) {
                            if (thirdPayVo == null) {
                                ToastCompat.makeText(mActivity, "第三方支付信息为空!", Toast.LENGTH_LONG).show();
                                closeProgressDialog();
                                return;
                            }
                            closeProgressDialog();
                            // payWay is read when the reply arrives, not when the request was
                            // sent, so a row click in between changes which SDK is used.
                            if (payWay == 16) {
                                PayUtils.wxPay(getActivity(), thirdPayVo, withRule);
                            } else if(payWay == 17 || payWay == 1) {
                                PayUtils.aliPay(getActivity(), thirdPayVo);
                            } else {
                                ToastAlone.shortToast("请选择支付方式");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        // After the listener's default handling, the server's error text goes
                        // under the currently selected row.
                        super.onFail(error);
                        if (isAdded() && !mActivity.isFinishing()) {
                            setErrorMsg(error);
                            closeProgressDialog();
                        }
                    }
                };
                // Alipay codes go through payAliNewOrderByFq with fixed extra arguments; every
                // other code goes through payOrder by order id.
                if(payWay == 17 || payWay == 1){
                    DataProvider.payAliNewOrderByFq(getActivity(), payWay, mOrderVo.getOrderNo(), mOrderVo.getOrderId(), "", false, false, 0.0F, 1, onRespondListener);
                }else{
                    DataProvider.payOrder(getActivity(), payWay, mOrderVo.getOrderId(), onRespondListener);
                }
                // The loading dialog is cancelable here, so the user can back out while waiting
                // for the server.
                showProgressDialog(true);
            }
        }
    }

    @Override
    public void close() {
        // Closing always asks for confirmation instead of dismissing at once.
        showBackDialog();
    }

    private void showBackDialog(){
        // No confirmation is shown once the fragment is detached or the activity is gone.
        if(!isAdded() || mActivity == null || mActivity.isFinishing()){
            return;
        }
        // A new confirmation is built only when none is showing, so repeated taps on close do not
        // stack dialogs.
        if(mBackDialog == null || mBackDialog.getDialog() == null || !mBackDialog.getDialog().isShowing()){
            mBackDialog = CommonDialog.create()
                    .setBtnType(CommonDialog.BtnType.DOUBLE)
                    .setPositiveText(positiveHint != null ? positiveHint : "继续支付")
                    .setNegativeText(negetiveHint != null ? negetiveHint : "放弃")
                    .setMessage(closeHint != null ? closeHint : "确认放弃支付吗？");
            mBackDialog.setOnBtnClickListener(new OnBtnClickListener() {
                @Override
                public void onNegativeClick() {
                    // With isRevertCloseButton false the negative button gives up and the positive
                    // keeps paying; true swaps these.
                    if(!isRevertCloseButton){
                        onCloseNegClick();
                    }else{
                        onClosePosClick();
                    }
                }

                @Override
                public void onPositiveClick() {
                    if(!isRevertCloseButton){
                        onClosePosClick();
                    }else{
                        onCloseNegClick();
                    }
                }
            });

            mBackDialog.show(getChildFragmentManager());
        }
    }

    private void onClosePosClick(){
        mBackDialog.dismiss();
    }

    private void onCloseNegClick(){
        // The dialog is dismissed before the listener hears about it, so onClose sees it already
        // closing.
        dismiss();
        if (onPayEventListener != null) {
            onPayEventListener.onClose(mOrderVo);
        }
    }

    private Dialog mProgressDialog;
    public void showProgressDialog(boolean cancelable){
        // Created lazily once and reused; cancelable is reset on each show because pay and
        // initData need different values.
        if(mProgressDialog == null) mProgressDialog = CommonUtils.createLoadingDialog(getContext());
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }


    /**
     * Null arguments keep the default texts used in showBackDialog.
     */
    public PayDialog setCloseHint(String closeHint,String positiveHint,String negetiveHint) {
        this.closeHint = closeHint;
        this.positiveHint = positiveHint;
        this.negetiveHint = negetiveHint;
        return this;
    }

    public void setDiscoverPay(boolean discoverPay) {
        isDiscoverPay = discoverPay;
    }

    public void setRevertCloseButton(boolean revertCloseButton) {
        this.isRevertCloseButton = revertCloseButton;
    }

    public PayDialog setOnPayEventListener(OnPayEventListener onPayEventListener) {
        this.onPayEventListener = onPayEventListener;
        return this;
    }



    /**
     * ThreadMode.MAIN delivers on the main thread whichever thread posted the event, so the view
     * calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event){
        if(isDiscoverPay){
            clearErrorMsg();
            dismiss();
        }else{
            afterPay();
            if(!TextUtils.isEmpty(mJumpWebUrl)) {
                // Decoded in place, so the field keeps the decoded URL; a second success event
                // would decode it again.
                mJumpWebUrl = URLDecoder.decode(mJumpWebUrl);
                if (jumpWebViewDirect){
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the web activity in
                    // the task and closes the activities above it.
                    CommonStart.toWebNoTitleWithFlagActivity(getContext(), mJumpWebUrl, false, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    RefreshWebViewEvent ev = new RefreshWebViewEvent(mJumpWebUrl);
                    EventBus.getDefault().post(ev);
                }
            }else{
                // With no jump URL the success screen opens with the order id under the ORDER_ID
                // extra.
                Intent intent = new Intent(getActivity(), OrderPaySuccessActivity.class);
                intent.putExtra("ORDER_ID",mOrderVo.getOrderId());
                getContext().startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayLoanFirst(PayLoanFirstEvent event){
        afterPay();
    }

    protected void afterPay(){
        // Only acts while attached, so an event arriving after dismissal does nothing.
        if(isAdded()){
            clearErrorMsg();
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFail(PayFailEvent event){
        if(isAdded()){
            clearErrorMsg();
            // Falls back to a default failure text when the event carries no message.
            setErrorMsg(!TextUtils.isEmpty(event.msg) ? event.msg : "支付失败，请重试");
        }
    }

    protected void setErrorMsg(String msg){
        // Only the WeChat and Alipay codes have an error line; for 1000 or 0 nothing is shown.
        if(payWay == 16){
            tvWxErrorMsg.setText(msg);
            tvWxErrorMsg.setVisibility(View.VISIBLE);
        }else if(payWay == 17 || payWay == 1){
            tvAliErrorMsg.setText(msg);
            tvAliErrorMsg.setVisibility(View.VISIBLE);
        }
    }

    private void clearErrorMsg(){
        tvWxErrorMsg.setVisibility(View.GONE);
        tvAliErrorMsg.setVisibility(View.GONE);
        tvWxErrorMsg.setText("");
        tvAliErrorMsg.setText("");
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PayDialog show(FragmentManager manager) {
        // Uses a fixed tag, so all instances share one fragment tag.
        show(manager, "PayDialog");
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(mActivity == null){
            return ;
        }
        // Ignores a show call while the dialog is already visible, so no second copy is added.
        if(getDialog() != null && getDialog().isShowing()){
            return;
        }

        // For orders that must be paid on PC, a single-button warning appears instead, shown
        // through the activity's fragment manager rather than the one passed in; confirming calls
        // onNeedToPayOnPc.
        if(CommonOrder.needToPayOnPc(mOrderVo)) {
            CommonDialog.create()
                    .setBtnType(CommonDialog.BtnType.SINGLE)
                    .setMessage(AppContext.getContext().getString(R.string.multi_order_warn))
                    .setOnBtnClickListener(new OnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {

                            if(onPayEventListener != null) {
                                onPayEventListener.onNeedToPayOnPc(mOrderVo);
                            }
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    })
                    .show(mActivity.getSupportFragmentManager());
        } else {
            super.show(manager, tag);
        }
    }
}
