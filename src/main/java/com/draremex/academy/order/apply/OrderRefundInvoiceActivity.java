/*
 * Screen where the user enters the courier tracking number for returning an invoice, and which
 * shows the return address fetched from the server. beforeInit reads any earlier number from the
 * DATA_NUMBER extra, and initViews uses it to prefill the input and then requests the address. On
 * submit, a non-empty number is returned to the caller under the "number" extra with RESULT_OK and
 * the activity finishes.
 */
package com.draremex.academy.order.apply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.RefundAddressBean;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.RefundGetAddressRequest;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.VerticalImageSpan;
import com.draremex.app.lx.R;


public class OrderRefundInvoiceActivity extends OrderApplyBaseActivity {

    @BindView(R.id.header)
    Header header;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.ed_invoice)
    EditText edInvoice;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_loan_state)
    TextView tvLoanState;

    /**
     * Intent extra key that callers use to prefill the tracking number.
     */
    public static final String DATA_NUMBER = "DATA_NUMBER";

    /**
     * getStringExtra can overwrite this with null, which the isEmpty check in initViews accepts.
     */
    private String number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_invoice);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Intent intent = getIntent();
        number = intent.getStringExtra(DATA_NUMBER);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (header != null) {
            header.setCenterText("发票退回单号");
        }

        // Posting delays the scroll until after layout, so the page opens at the top; it is
        // skipped if the activity is already finishing.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        // The three leading spaces leave room: the image span replaces index 0 and the other
        // spaces pad it from the text.
        String tip = "   请寄回您购买商品时收到的发票，并填写快递单号，发票退回地址：";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tip);
        stringBuilder.setSpan(new VerticalImageSpan(OrderRefundInvoiceActivity.this,
                BitmapFactory.decodeResource(OrderRefundInvoiceActivity.this.getResources(), R.drawable.error_flag)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLoanState.setText(stringBuilder);
        if (!TextUtils.isEmpty(number)) {
            edInvoice.setText(number);
            // Puts the cursor after the prefilled number.
            edInvoice.setSelection(edInvoice.getText().length());
        }

        requestAddress();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent before submitting.
                VdsAgent.onClick(this, view);
                confirmAndSubmit();
            }
        });
    }

    private void requestAddress() {
        // On failure only the progress dialog is closed, and the address labels keep their layout
        // text.
        RequestExcutor.execute(getActivity(), new RefundGetAddressRequest(2), new HxJsonCallBack<RefundAddressBean>(getActivity()) {
            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<RefundAddressBean> response) {
                // Labels are filled only while the activity is still running, and only when the
                // response carries data.
                if(!isFinish()){
                    closeProgressDialog();
                    RefundAddressBean bean = response.data;
                    if (bean != null) {
                        nameTv.setText("收件人：" + bean.getReceiver());
                        addressTv.setText("地    址：" + bean.getAddress());
                        numberTv.setText("电    话：" + bean.getTel());
                    }
                }

            }
        });

    }

    private void confirmAndSubmit() {
        String numberStr = edInvoice.getText().toString();
        // An empty number shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(numberStr)) {
            showNotifyToast("快递单号不能为空");
        } else {
            Intent intent1 = new Intent();
            // The result uses the key "number", not DATA_NUMBER, so the caller must read that key.
            intent1.putExtra("number", numberStr);
            setResult(Activity.RESULT_OK, intent1);
            finish();
        }
    }

}
