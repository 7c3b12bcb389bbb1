/*
 * Shows the review outcome of a refund application for one order item. initData reads the order
 * number and pay type, and onResume re-queries the result every time the screen becomes visible,
 * so returning from the card screen refreshes it. updateResult maps the audit code to pending,
 * success or failure views. The pending case also fetches bank info to decide whether the
 * update-card link shows. mGoodsId and mIsRefund are inherited, not set here.
 */
package com.draremex.academy.order.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.OrderReturnInitHelper;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderApplyRefundResult;
import com.draremex.academy.databean.RefundBankBean;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.OrderApplyRefundResultRequest;
import com.draremex.academy.network.requests.RefundGetBankInfoRequest;
import com.draremex.academy.utils.ActivityUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.app.lx.R;


/**
 * 订单申请退费 审核状态
 */

public class OrderApplyRefundStatusActivity extends OrderApplyBaseActivity {

    @BindView(R.id.imv_apply_result)
    ImageView imvApplyResult;
    @BindView(R.id.txt_apply_result)
    TextView txtApplyResult;
    @BindView(R.id.txt_apply_result_des)
    TextView txtApplyResultDes;
    @BindView(R.id.txt_apply_result_failed_des)
    TextView txtApplyResultFailedDes;
    @BindView(R.id.update_card_info_tv)
    TextView updateCardInfoTv;
    @BindView(R.id.txt_return)
    TextView txtReturn;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Pay type from ORDER_PAY_TYPE_2, defaulting to 0; compared with PLAY_TYPE to flag installment
     * for the card screen.
     */
    private int playType;
    private String orderNo;
    public static final int PLAY_TYPE = 4;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_refund_status);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showHeaderStatus(mIsRefund, 4);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("ORDER_NO");
        playType = intent.getIntExtra("ORDER_PAY_TYPE_2",0);
    }

    /**
     * No onActivityResult is overridden here; the reload in onResume is what picks up changes made
     * on the card screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestApplyResult();
    }

    private void requestApplyResult() {
        showProgressDialog();
        RequestExcutor.execute(this, new OrderApplyRefundResultRequest(orderNo, mGoodsId), new HxJsonCallBack<OrderApplyRefundResult>(this) {
            @Override
            public void onSuccess(LzyResponse<OrderApplyRefundResult> response) {
                closeProgressDialog();
                updateResult(response.data);
            }

            @Override
            public void onFail(Throwable error) {
                closeProgressDialog();
            }
        });
    }
    /**
     * Returns without change on a null result or when finishing. Code 0 is pending, 1 is success
     * and 2 is failure; any other code leaves the views as they were.
     */
    private void updateResult(OrderApplyRefundResult refundResult) {
        if(refundResult == null || isFinish()){
            return;
        }

        if(refundResult.getAuditResult() == 0){
            imvApplyResult.setImageResource(R.drawable.order_apply_auditing);
            txtApplyResult.setText("退费处理中");

            txtApplyResultDes.setText("工作人员正在为您处理，如果处理成功，钱款预计在七个工作日内返回到您的账户中，请耐心等待。");

            // Only the pending state requests bank info, so the update-card link keeps its layout
            // visibility in other states.
            requestBankInfo();
        }else if(refundResult.getAuditResult() == 1){
            imvApplyResult.setImageResource(R.drawable.order_apply_pass);
            txtApplyResult.setText("退费成功");

            // Money uses two decimals, e.g. 12.5 shows as 12.50; refundDate goes through
            // Long.valueOf, so a non-numeric value throws NumberFormatException.
            txtApplyResultDes.setText("退费金额：" + String.format("%.2f",refundResult.getRefundMoney()) + "元\n"
                    + "退费成功日期：" + TimeUtils.getFormatDateYMD(Long.valueOf(refundResult.getRefundDate())));

        }else if(refundResult.getAuditResult() == 2){
            imvApplyResult.setImageResource(R.drawable.order_apply_failed);
            txtApplyResult.setText("退费失败");

            // An empty or null reason falls back to a generic message with contact hours.
            if(TextUtils.isEmpty(refundResult.getReason())){
                txtApplyResultDes.setText("退费失败原因：具体原因可拨打400-123-4567咨询（工作日9:00-18:00）");
            }else{
                txtApplyResultDes.setText("退费失败原因：" + refundResult.getReason());
            }
        }

    }

    @OnClick(R.id.update_card_info_tv)
    public void updateCard(){
        // INT_TYPE 2 distinguishes this entry from the one on the path screen, which sends 1;
        // request code 100 has no result handler here.
        Intent intent = new Intent(this,OrderApplyRefundCardActivity.class);
        intent.putExtra("IS_INSTALLMENT",playType == PLAY_TYPE);
        intent.putExtra("ORDER_NO",orderNo);
        intent.putExtra("GOODS_ID",mGoodsId);
        intent.putExtra("INT_TYPE",2);
        startActivityForResult(intent,100);
    }

    @OnClick(R.id.txt_return)
    public void onViewClicked() {
        // Navigates to the class name held by OrderReturnInitHelper instead of a fixed screen.
        ActivityUtils.nextClass(this, OrderReturnInitHelper.getInstance().getCallBackClassName(), null);
    }

    /**
     * Shows the update-card link only when data is present and its flag is true, otherwise hides
     * it; failures are ignored and leave the link unchanged.
     */
    private void requestBankInfo() {

        RequestExcutor.execute(getActivity(), new RefundGetBankInfoRequest(orderNo, mGoodsId), new HxJsonCallBack<RefundBankBean>(getActivity()) {
            @Override
            public void onFail(Throwable error) {
            }

            @Override
            public void onSuccess(LzyResponse<RefundBankBean> response) {
                if(isFinish()){
                    return;
                }

                RefundBankBean data = response.data;
                if(data != null && data.isShowUpdateBankInfo()){
                    updateCardInfoTv.setVisibility(View.VISIBLE);
                }else{
                    updateCardInfoTv.setVisibility(View.GONE);
                }
            }
        });
    }

}
