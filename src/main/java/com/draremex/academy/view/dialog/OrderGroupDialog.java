/*
 * Shows a full-screen group-buy order popup with up to three participant avatars, the original
 * price, the paid price and their difference. setData must be called before the view is built,
 * since initView reads the stored list and prices. The pay button closes the popup and opens the
 * order's detail page, while the backdrop and close icon only close it.
 */
package com.draremex.academy.view.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * desc   : 订单拼团弹出框
 */
public class OrderGroupDialog extends BaseDialogFragment {

    @BindView(2131493234) // imv_close
    ImageView imv_close;

    @BindView(2131494488) // tv_discount
    TextView tv_discount;

    @BindView(2131494630) // tv_pay_money
    TextView tv_pay_money;

    @BindView(2131494518) // tv_fact_pay_money
    TextView tv_fact_pay_money;

    @BindView(2131494627) // tv_pay
    TextView tv_pay;

    /**
     * Three avatar slots; activeIcon entries beyond the third are ignored.
     */
    CircleImageView[] mHeads;

    float pay_money;//原价
    float netPayMoney;//实际支付
    long orderId;

    List<String> activeIcon = new ArrayList<>();
    @Override
    protected void initView() {
        setCancelable(true);
        mHeads = new CircleImageView[3];
        mHeads[0] = (CircleImageView) getDialog().findViewById(R.id.civ_head_01);
        mHeads[1] = (CircleImageView) getDialog().findViewById(R.id.civ_head_02);
        mHeads[2] = (CircleImageView) getDialog().findViewById(R.id.civ_head_03);

        int mCircleBoarderColor = Color.parseColor("#FED968");
        // 2dp converted to pixels and rounded; at density 3.0 this is (int) 6.5, which is 6.
        int  mCircleBoarderWidth =(int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        for (CircleImageView imageView : mHeads) {
            imageView.setBorderWidth(mCircleBoarderWidth);
            imageView.setBorderColor(mCircleBoarderColor);
        }

        // Replaces the paint flags with strike-through alone, marking the original price as
        // crossed out.
        tv_fact_pay_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_pay_money.setText(String.format("¥%s" ,NumberUtils.removeDecimal(netPayMoney)));//实际支付
        tv_fact_pay_money.setText(String.format("¥%s" ,NumberUtils.removeDecimal(pay_money)));//原价
        // Discount is the difference of the two floats, e.g. 199 and 99 give 100.
        tv_discount.setText(String.format("¥%s" , NumberUtils.removeDecimal(pay_money - netPayMoney)));//优惠
        int i =0;
        for (String url : activeIcon){
            // Stops after the third avatar so mHeads is never indexed past 2; with fewer urls the
            // remaining slots are left untouched.
            if (i == 3) return;
            ImageLoader.loadNoCrop(getContext(), url, R.drawable.header_student, mHeads[i]);
            i++;
        }
    }

    @Override
    protected void initWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_spell_team;
    }

    // imv_close, tv_pay, fl_order_spell_team, rl_order_spell_team, im_order_spell_head
    @OnClick({2131493234, 2131494627, 2131493151, 2131493890, 2131493215})
    public void onViewClicked(View view) {
        int id = view.getId();
        // fl_order_spell_team and the close icon only close the popup; rl_order_spell_team and
        // im_order_spell_head are bound but match no branch, so clicks on them do nothing.
        if (id == R.id.fl_order_spell_team || id == R.id.imv_close) {
            dismiss();
        } else if (id == R.id.tv_pay) {
            dismiss();
            CommonStart.toOrderDetail(getContext() ,orderId , true);
        }
    }

    /**
     * A null or empty list returns before anything is stored, so the prices and order id also keep
     * their previous values.
     */
    public void setData(List<String> activeIcon, float pay_money, float netPayMoney, long orderId){
        if (activeIcon == null || activeIcon.size() == 0) return;
        this.activeIcon.clear();
        this.activeIcon.addAll(activeIcon);

        this.pay_money = pay_money;
        this.netPayMoney = netPayMoney;
        this.orderId = orderId;
    }
}
