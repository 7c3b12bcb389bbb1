/*
 * Collects a courier tracking number for returning course materials and hands it back to the
 * caller as an activity result. While setting up, it prefills the input from an optional intent
 * extra. It also fetches the return address from the server, showing the recipient, address and
 * phone, and puts an image marker at the start of the instruction text. Submitting an empty field
 * shows a toast. Otherwise the number is returned under the key "number" with RESULT_OK and the
 * screen closes.
 */
package com.draremex.academy.order.apply;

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


public class OrderRefundMaterialActivity extends OrderApplyBaseActivity {

    /**
     * Intent extra key for a number to prefill; getStringExtra returns null when it is absent, and
     * that null replaces the empty default below.
     */
    public static final String DATA_NUMBER = "DATA_NUMBER";
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.tv_loan_state)
    TextView tvLoanState;
    @BindView(R.id.ed_invoice)
    EditText edInvoice;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.number_tv)
    TextView numberTv;

    private String number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_meterial);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        number = getIntent().getStringExtra(DATA_NUMBER);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if(header!=null){
            header.setCenterText("教材退回单号");
        }

        // Posted so it runs after the pending layout pass and resets the scroll position to the
        // top; it is skipped when the activity is finishing.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        SpannableStringBuilder ssb = new SpannableStringBuilder("   请寄回您购买商品时收到的教材/教辅，并填写快递单号，辅材退回地址：");
        VerticalImageSpan span = new VerticalImageSpan(this, BitmapFactory.decodeResource(getResources(), R.drawable.error_flag));
        // The span covers only index 0, the first of the three leading spaces, so the flag icon
        // sits just before the visible text and the other two spaces act as a gap.
        ssb.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLoanState.setText(ssb);

        // TextUtils.isEmpty treats null as empty, so a missing extra leaves the field blank.
        if (!TextUtils.isEmpty(number)) {
            edInvoice.setText(number);
            // Moves the cursor to the end of the prefilled number.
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
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmAndSubmit();
            }
        });
    }

    private void requestAddress() {
        RequestExcutor.execute(getActivity(), new RefundGetAddressRequest(1), new HxJsonCallBack<RefundAddressBean>(getActivity()) {
            @Override
            public void onFail(Throwable throwable) {
                OrderRefundMaterialActivity.this.closeProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<RefundAddressBean> response) {
                // When the screen is finishing, neither the progress dialog nor the views are
                // touched.
                if (!OrderRefundMaterialActivity.this.isFinish()) {
                    OrderRefundMaterialActivity.this.closeProgressDialog();
                    RefundAddressBean address = response.data;
                    // A null payload leaves the three address lines as they are in the layout.
                    if (address != null) {
                        nameTv.setText("收件人：" + address.getReceiver());
                        addressTv.setText("地    址："  + address.getAddress());
                        numberTv.setText("电    话：" + address.getTel());
                    }
                }
            }
        });
    }

    private void confirmAndSubmit() {
        // This local shadows the field; what is submitted is the input's current text, which may
        // differ from the prefilled value.
        String number = edInvoice.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showNotifyToast("快递单号不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("number", number);
        setResult(RESULT_OK, intent);
        finish();

    }
}
