/*
 * Shows the refund audit screen, which here is always in the auditing state, and leads back to a
 * caller-chosen screen. initViews marks step 2 in the header from the base activity's refund flag.
 * initData sets a fixed image and fixed texts, and the return button opens the class named by
 * OrderReturnInitHelper.
 */
package com.draremex.academy.order.apply;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.OrderReturnInitHelper;
import com.draremex.academy.utils.ActivityUtils;
import com.draremex.app.lx.R;


/**
 * 审核状态Activity
 */

public class OrderRefundAuditStatusActivity extends OrderApplyBaseActivity {

    @BindView(R.id.imv_apply_result)
    ImageView imvApplyResult;
    @BindView(R.id.txt_apply_result)
    TextView txtApplyResult;
    @BindView(R.id.txt_apply_result_des)
    TextView txtApplyResultDes;
    @BindView(R.id.txt_return)
    TextView txtReturn;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_audit_status);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Highlights step 2 of the header progress, using the refund or return mode that the base
        // activity holds.
        showHeaderStatus(mIsRefund, 2);
    }

    @Override
    protected void initData() {
        super.initData();
        // The image and texts are always the auditing ones; this screen chooses no other result.
        int resImg = R.drawable.order_apply_auditing;//默认审核中
        int des = R.string.order_apply_auditing;
        txtApplyResult.setText(des);
        imvApplyResult.setImageResource(resImg);
        txtApplyResultDes.setText(R.string.str_order_des);

    }

    @OnClick(R.id.txt_return)
    public void onViewClicked() {
        // The destination comes from the OrderReturnInitHelper singleton and is opened with no
        // extras.
        ActivityUtils.nextClass(this,
                OrderReturnInitHelper.getInstance().getCallBackClassName(), null);

    }
}
