/*
 * Runs a two-step refund or retraining application in one activity: first an exam-area choice,
 * then an edit-user-info step. The request arrives as a serialized OrderRefundApplyVo extra. Its
 * apply type sets mIsRefund, and its select-area flag picks the starting step, which in turn sets
 * the title, the button and the fragment in the container. In the area step the button starts
 * disabled. A ModifyNextStatus event from EventBus stores the updated request back in the intent
 * and enables the button, and tapping it then switches to the edit step. In the edit step the
 * button posts SubmitEditInfoEvent on the default EventBus.
 */
package com.draremex.academy.order.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseFragment;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.event.ModifyNextStatus;
import com.draremex.academy.event.SubmitEditInfoEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class OrderApplyActivity extends OrderApplyBaseActivity {

    private OrderRefundApplyVo orderRefundApplyVo;
    /**
     * True for the edit-info step, false for the area-selection step; title, button, progress bar
     * and fragment all follow it.
     */
    private boolean isSelectArea;
    private BaseFragment currentFragment;

    @BindView(2131493180)
    TextView txtSubmit;
    @BindView(2131493001)
    LinearLayout layoutBottom;
    @BindView(2131492958)
    FrameLayout fragmentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Registered here and unregistered in onDestroy, so modifyNextStatus receives events only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // May be null, and then initViews skips all step setup, leaving the base title and an
        // empty container.
        orderRefundApplyVo = (OrderRefundApplyVo) intent.getSerializableExtra("ORDER_REFUND_APPLY_VO");
    }

    private void refreshTitle() {
        int orderTitleId;
        if (isSelectArea) {
            if (mIsRefund) {
                orderTitleId = R.string.order_apply_type_refund;
            } else {
                orderTitleId = R.string.order_apply_type_retrain;
            }
        } else {
            orderTitleId = R.string.order_apply_status_select_place;
        }


        if (header != null) {
            header.setLineVisible(true);
            header.setCenterText(orderTitleId);
        }
    }

    /**
     * 刷新提交按钮
     */
    private void refreshSubmitBtn() {
        // The edit branch never touches the enabled state, so the button keeps whatever the area
        // step or the layout left it with.
        if (isSelectArea) {
            txtSubmit.setText(R.string.submit_audit);
        } else {
            txtSubmit.setText(R.string.next_btn);
            txtSubmit.setEnabled(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (orderRefundApplyVo != null) {
            // Apply type 0 means refund and any other value means retraining; this overrides the
            // ORDER_APPLY_IS_REFUND extra read by the base class. isSelectExamAreaPage true starts
            // at the area step.
            mIsRefund = orderRefundApplyVo.getRefundApplyType() == 0 ? true : false;
            isSelectArea = orderRefundApplyVo.isSelectExamAreaPage() ? false : true;
            refreshTitle();
            refreshSubmitBtn();
            refreshPage();
        }
    }

    private void refreshPage() {
        // The edit step lights the first progress segment, and the area step lights none, since
        // STATUS_SELECT_PLACE is 0.
        showHeaderStatus(mIsRefund, isSelectArea ? STATUS_EDIT : STATUS_SELECT_PLACE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (isSelectArea) {
            currentFragment = new OrderEditUserInfoFragment();
        } else {
            currentFragment = new OrderExamAreaFragment();
        }
        trans.replace(R.id.fragment_layout, currentFragment);
        // Allowing state loss lets the swap go through even after the activity has saved its
        // state, at the cost of that change not being kept on restore.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(2131493180)
    void onClickSubmit(View view) {
        // On the edit step, submission is handed off through an event. Otherwise the screen moves
        // to the edit step, and the button stays enabled because it could only be tapped after
        // modifyNextStatus enabled it.
        if (isSelectArea) {
            EventBus.getDefault().post(new SubmitEditInfoEvent());
        } else {
            isSelectArea = true;
            refreshSubmitBtn();
            refreshPage();
            refreshTitle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyNextStatus(ModifyNextStatus nextStatus) {
        orderRefundApplyVo = nextStatus.getOrderRefundApplyVo();
        // Writing the request back into the intent keeps the latest version for later reads of
        // getIntent().
        getIntent().putExtra("ORDER_REFUND_APPLY_VO", orderRefundApplyVo);
        txtSubmit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed only to the fragment of the current step.
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
