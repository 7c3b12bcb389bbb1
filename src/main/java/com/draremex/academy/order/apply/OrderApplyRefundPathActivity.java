/*
 * Collects how a refund for one order item should be returned, then submits it. beforeInit reads
 * the order number, goods id, refund flag and pay type from the Intent. initViews asks the server
 * which return routes apply and hides the rows it marks unavailable. Each visible row opens a
 * sub-screen, and its result is copied into addRefundRoadData. The submit button asks for
 * confirmation, sends addRefundRoadData, posts a refresh event and replaces this screen with the
 * status screen.
 */
package com.draremex.academy.order.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.databean.AddRefundRoadData;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.RefundBankBean;
import com.draremex.academy.databean.RoadAndGoodsInfo;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.RefundAddCoustemBankRequest;
import com.draremex.academy.network.requests.RefundRoadAndGoodsRequest;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.MultipleRefundGoodView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderApplyRefundPathActivity extends OrderApplyBaseActivity {
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.tv_refund_path)
    TextView tvRefundPath;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Bound as optional, so it stays null when the layout has no goods_view instead of failing at
     * bind time.
     */
    @Nullable @BindView(R.id.goods_view) MultipleRefundGoodView goodsView;


    @BindView(R.id.invoice_refund_tv)
    TextView invoiceRefundTv;
    @BindView(R.id.invoice_refund_rela)
    RelativeLayout invoiceRefundRela;

    @BindView(R.id.material_refund_tv)
    TextView materialRefundTv;
    @BindView(R.id.material_refund_rela)
    RelativeLayout materialRefundRela;

    @BindView(R.id.bank_refund_tv)
    TextView bankRefundTv;
    @BindView(R.id.bank_refund_rela)
    RelativeLayout bankRefundRela;

    /**
     * Pay type code from ORDER_PAY_TYPE_2; a value equal to PLAY_TYPE marks the card screen as
     * installment, and the value is forwarded unchanged to the status screen.
     */
    private int playType;
    /**
     * Defaults to true when the extra is absent; it drives the header state and is forwarded to
     * the status screen.
     */
    private boolean isRefund;
    private String orderNo;
    private int isSpiltOrder;
    private long goodsId;
    private String goodsName;
    private String onlinePayTypeString;

    /**
     * Accumulates bank account fields and courier numbers from the sub-screen results; it is the
     * only payload sent by confirmAndSubmit, so every row handler and onActivityResult write into
     * this one object.
     */
    private AddRefundRoadData addRefundRoadData;

    /**
     * Last bank info returned by the card screen, sent back as BANK_INFO when the row is opened
     * again; null until the first successful result.
     */
    private RefundBankBean refundBankBean;

    private long customerId;
    private int bankId;

    /**
     * Pay type value treated as installment: with playType 4, IS_INSTALLMENT is true; with 0 (the
     * default), it is false.
     */
    public static final int PLAY_TYPE = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_ment_path);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("ORDER_NO");
        // Falls back to -1 when GOODS_ID is missing, and that value would then be sent in both
        // requests.
        goodsId = intent.getLongExtra("GOODS_ID", -1);
        isRefund = intent.getBooleanExtra("ORDER_APPLY_IS_REFUND", true);
        goodsName = intent.getStringExtra("GOODS_NAME");
        isSpiltOrder = intent.getIntExtra("ORDER_IS_SPILTORDER", 0);
        onlinePayTypeString = intent.getStringExtra("ORDER_PAY_TYPE");
        playType = intent.getIntExtra("ORDER_PAY_TYPE_2",0);

        customerId = mSharedSession.getUid();
        bankId = 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if(header != null){
            header.setCenterText("申请退费");
        }
        showHeaderStatus(isRefund,3);

        // Posted so the scroll runs after pending layout work in the message queue; the isFinish
        // check avoids touching the view once the activity is finishing.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinish()) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        requestRefundRoadAndGoods();
        // Created here, and dereferenced later by the row click handlers, onActivityResult and
        // confirmAndSubmit.
        addRefundRoadData = new AddRefundRoadData();
    }

    /**
     * Loads the refundable goods and three availability flags for this order item, then fills
     * goodsView and hides each route row whose flag is false; rows are only ever hidden here,
     * never shown again.
     */
    private void requestRefundRoadAndGoods() {
        showProgressDialog();
        RequestExcutor.execute(getActivity(), new RefundRoadAndGoodsRequest(orderNo,  goodsId), new HxJsonCallBack<RoadAndGoodsInfo>(getActivity()) {
            @Override
            public void onFail(Throwable error) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<RoadAndGoodsInfo> response) {
                // The response may arrive after the user left; returning early skips all view
                // updates on a finishing activity.
                if(isFinish()){
                    return;
                }

                closeProgressDialog();

                RoadAndGoodsInfo data = response.data;
                if(data != null){
                    goodsView.setDatas(data.getGoodsList());
                    if(!data.isCompleteBankCardInfo()){
                        bankRefundRela.setVisibility(View.GONE);
                    }

                    // Each flag is checked independently, so for example a false bank-card flag
                    // with both other flags true leaves only the material and invoice rows
                    // visible.
                    if(!data.isDataFallback()){
                        materialRefundRela.setVisibility(View.GONE);
                    }

                    if(!data.isInvoiceRollback()){
                        invoiceRefundRela.setVisibility(View.GONE);
                    }

                }
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });
    }

    @OnClick(R.id.invoice_refund_rela)
    public void invoiceRefundRela() {
        // Passes any courier number already entered so the sub-screen can show it; request code
        // 120 is matched in onActivityResult.
        Intent intent = new Intent(this, OrderRefundInvoiceActivity.class);
        intent.putExtra("DATA_NUMBER", addRefundRoadData.getInvoiceCourierNo());
        startActivityForResult(intent, 120);
    }

    @OnClick(R.id.material_refund_rela)
    public void materialRefundRela() {
        Intent intent = new Intent(this, OrderRefundMaterialActivity.class);
        intent.putExtra("DATA_NUMBER", addRefundRoadData.getDataCourierNo());
        startActivityForResult(intent, 110);
    }

    @OnClick(R.id.bank_refund_rela)
    public void bankRefundRela() {
        Intent intent = new Intent(this, OrderApplyRefundCardActivity.class);
        // INT_TYPE 1 identifies this screen to the card activity; the status screen opens the same
        // activity with 2.
        intent.putExtra("IS_INSTALLMENT", playType == PLAY_TYPE);
        intent.putExtra("ORDER_NO", orderNo);
        intent.putExtra("GOODS_ID", goodsId);
        intent.putExtra("INT_TYPE", 1);

        if(refundBankBean != null){
            intent.putExtra("BANK_INFO" ,refundBankBean);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 100){
            refundBankBean = (RefundBankBean) data.getSerializableExtra("bankInfo");
            bankRefundTv.setText("修改");

            // Copies four fields out of the bean, since only addRefundRoadData is submitted.
            addRefundRoadData.setAccountName(refundBankBean.getAccountName());
            addRefundRoadData.setBankCardNo(refundBankBean.getBankCardNo());
            addRefundRoadData.setBankName(refundBankBean.getBankName());
            addRefundRoadData.setOpenBankName(refundBankBean.getOpenBankName());

        }else if(resultCode == RESULT_OK && requestCode == 110){
            String number = data.getStringExtra("number");
             materialRefundTv.setText("修改");
             addRefundRoadData.setDataCourierNo(number);

        }else if(resultCode == RESULT_OK && requestCode == 120){
            String number = data.getStringExtra("number");
            invoiceRefundTv.setText("修改");
            addRefundRoadData.setInvoiceCourierNo(number);

        }
    }

    /**
     * Completes the payload with the order number and a one-element goods id list, e.g. goodsId
     * 1050 gives [1050], then submits. On success, it opens the status screen with the same ids
     * and closes this one.
     */
    private void confirmAndSubmit() {
        addRefundRoadData.setOrderNo(orderNo);
        List<Integer>gooIds = new ArrayList<>();
        gooIds.add((int)goodsId);
        addRefundRoadData.setGoodsIds(gooIds);

        showProgressDialog();

        RequestExcutor.execute(getActivity(), new RefundAddCoustemBankRequest(addRefundRoadData), new HxJsonCallBack<String>(getActivity()) {
            @Override
            public void onFail(Throwable error) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse response) {
                if(isFinish()){
                    return;
                }

                closeProgressDialog();

                // Posted before navigating so any listener holding order lists can reload while
                // the status screen opens.
                EventBus.getDefault().post(new RefreshOrderEvent());

                Intent intent = new Intent(getActivity(), OrderApplyRefundStatusActivity.class);
                intent.putExtra("GOODS_ID", goodsId);
                intent.putExtra("ORDER_NO", orderNo);
                intent.putExtra("ORDER_PAY_TYPE_2",playType);
                intent.putExtra("ORDER_APPLY_IS_REFUND", isRefund);
                getActivity().startActivity(intent);
                // Finishing removes the submitted form from the back stack so it cannot be
                // resubmitted by pressing back.
                finish();
            }
        });

    }

    /**
     * Warns that the information cannot be changed after submission; the negative button only
     * dismisses, and only the positive button submits.
     */
    private void showFinishDialog(){
        CommonDialog.create().setMessage("提交申请后，信息将无法更改").setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                confirmAndSubmit();
            }
        }).show(getActivity().getSupportFragmentManager());
    }
}
