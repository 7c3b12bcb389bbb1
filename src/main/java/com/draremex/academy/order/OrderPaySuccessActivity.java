/*
 * Pay-success screen with two actions. One goes to the home screen and posts a SelectTabEvent(1)
 * on the default EventBus before finishing. The other opens OrderDetailActivity for the paid
 * order. The order id comes from the ORDER_ID extra, defaults to -1 when missing, and is forwarded
 * unchanged. The back key is ignored and the header's left button is hidden, so the screen offers
 * no back navigation of its own.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.view.Header;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

/**
 * 描述：支付成功页面
 */

public class OrderPaySuccessActivity extends BaseAppActivity {

    @BindView(R.id.tv_start_study) TextView tvStartStudy;
    @BindView(R.id.tv_look_order) TextView tvLookOrder;
    @BindView(R.id.header) Header header;
    private long mOrderId;

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_pay_success);
        ButterKnife.bind(this);

        mOrderId = getIntent().getLongExtra("ORDER_ID", -1L);
    }

    @Override
    protected void initViews() {
        super.initViews();

        header.setCenterText("支付成功");
        header.setLeftVisible(false);

        setStatusBarLightMode();
    }

    @OnClick({R.id.tv_start_study, R.id.tv_look_order})
    public void onViewClicked(View v) {
        int id = v.getId();

        // Both buttons share one handler, which tells them apart by view id.
        if(id == R.id.tv_start_study){
            CommonStart.toHome(this);
            EventBus.getDefault().post(new SelectTabEvent(1));
            finish();
        }else if(id == R.id.tv_look_order) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", mOrderId);
            toActivity(intent);
        }
    }
}
