/*
 * Lets the user choose a province and city as the exam area for an order, confirm the choice in a
 * dialog, and send it to the server. beforeInit reads the order ids from the hosting activity's
 * intent and the user id from the session, and bindView relies on the OrderRefundApplyVo found
 * there to show the current area and the tip. A click on the area row opens the city picker, then
 * a confirmation dialog, then updateExamArea. handleResult then locks the row, posts a
 * RefreshOrderEvent when the server reports success, and also posts ModifyNextStatus when the
 * returned button flag is 3.
 */
package com.draremex.academy.order.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseFragment;
import com.draremex.academy.databean.CityVo;
import com.draremex.academy.databean.ExamAreaVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.event.ModifyNextStatus;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddCustomerExamAreaRequest;
import com.draremex.academy.utils.span.CenterImageSpan;
import com.draremex.academy.view.CityPickerUtil;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.app.lx.R;

import org.greenrobot.eventbus.EventBus;

public class OrderExamAreaFragment extends BaseFragment {

    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.select_area_layout)
    View selectAreaLayout;
    @BindView(2131493131)
    TextView tipTv;
    @BindView(R.id.error_tip_tv)
    TextView errorTipTv;
    @BindString(2132082779)
    String orderSelectPlaceTips;

    /**
     * These ids go into the area update request; goodsId and customerGoodsId stay 0 when the
     * intent carries no OrderRefundApplyVo.
     */
    private long orderGoodsId;
    private long customerId;
    private long customerGoodsId;
    private long goodsId;


    /**
     * -1 means no area is known yet; the values come from an existing ExamAreaVo or from the
     * picker.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private OrderRefundApplyVo orderRefundApplyVo;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.include_order_select_place_layout, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        Intent intent = mActivity.getIntent();
        // Falls back to -1 when the intent has no order goods id.
        orderGoodsId = intent.getLongExtra("ORDER_GOODS_ID", -1L);
        orderRefundApplyVo = (OrderRefundApplyVo) intent.getSerializableExtra("ORDER_REFUND_APPLY_VO");
        if (orderRefundApplyVo != null) {
            goodsId = orderRefundApplyVo.getGoodsId();
            customerGoodsId = orderRefundApplyVo.getCustomerGoodsId();
        }

        customerId = mSharedSession.getUid();
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);

        // The text starts with two spaces: the span over index 0 to 1 draws the centred icon in
        // place of the first space, and the second space separates the icon from the tip.
        SpannableString spannableString = new SpannableString("  " + orderSelectPlaceTips);
        spannableString.setSpan(new CenterImageSpan(mActivity, R.drawable.select_area_tip), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTv.setText(spannableString);


        if (orderRefundApplyVo != null) {
            ExamAreaVo examAreaVo = orderRefundApplyVo.getExamAreaVo();
            if (examAreaVo != null) {
                provinceId = examAreaVo.getCustomerExamProvinceId();
                cityId = examAreaVo.getCustomerExamCityId();
                String provinceName = examAreaVo.getCustomerExamProvinceName();
                String cityName = examAreaVo.getCustomerExamCityName();
                setProvinceAndCity(provinceName, cityName);
            }

            // The row stays clickable only when the server data allows choosing an area.
            selectAreaLayout.setEnabled(orderRefundApplyVo.isCanSelectArea());

            // Flag 7 clears the error tip; any other flag shows the server's tipMsg.
            if (orderRefundApplyVo.getRefundApplyButtonFlag() == 7) {
                errorTipTv.setText("");
            } else {
                errorTipTv.setText(orderRefundApplyVo.getTipMsg());
            }
        }
    }

    @OnClick(R.id.select_area_layout)
    void onSelectArea(View view){
        // The district argument of the callback is ignored; only the province and city are used.
        CityPickerUtil.showCityPicker(mActivity, false, new CityPickerUtil.CitySelectedListener() {
            @Override
            public void onCitySelected(final CityVo province, final CityVo city, CityVo district) {
                // The province and city names are joined with no separator, so names "A" and "B"
                // give the message argument "AB".
                CommonDialog.create()
                        .setMessage(mActivity.getString(R.string.confirm_exam_area, province.getName() + city.getName()))
                        .setOnBtnClickListener(new OnBtnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // Only the positive button sends the update; the negative button
                                // does nothing and the old area stays on screen.
                                updateExamArea(province, city);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        }).show(getFragmentManager());
            }
        });
    }

    private void updateExamArea(final CityVo province, final CityVo city){
        // The ids are stored before the request is sent, so the request body carries the newly
        // picked area.
        provinceId = province.getId();
        cityId = city.getId();
        showProgressDialog();
        AddCustomerExamAreaRequest.AddCustomerExamAreaBody addCustomerExamAreaBody = new AddCustomerExamAreaRequest.AddCustomerExamAreaBody(customerId, goodsId, orderGoodsId, customerGoodsId, provinceId, cityId);
        AddCustomerExamAreaRequest addCustomerExamAreaRequest = new AddCustomerExamAreaRequest(addCustomerExamAreaBody);
        RequestExcutor.execute(mActivity, addCustomerExamAreaRequest, new HxJsonCallBack<OrderRefundApplyVo>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<OrderRefundApplyVo> response) {
                closeProgressDialog();
                // The progress dialog is closed first, then the screen is left alone if the
                // activity is finishing.
                if (mActivity.isFinish()) {
                    return;
                }
                // The area label changes only after the server responds, not when the user
                // confirms.
                setProvinceAndCity(province.getName(), city.getName());
                handleResult(response);

            }

            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
                showNotifyToast("选择考试地区失败");
            }
        });
    }

    private void setProvinceAndCity(String provinceName, String cityName) {
        // Shows "province city" with a space and removes every compound drawable from the label.
        areaTv.setText(provinceName + " " + cityName);
        areaTv.setCompoundDrawables(null, null, null, null);
    }

    private void handleResult(LzyResponse<OrderRefundApplyVo> response) {
        // The row is locked on any response, whether or not the server reports success.
        selectAreaLayout.setEnabled(false);

        if (response.isSuccess()) {
            // Listeners refresh the order whenever the server reports success, whatever the button
            // flag.
            EventBus.getDefault().post(new RefreshOrderEvent());
            OrderRefundApplyVo orderRefundApplyVo = response.data;
            // With flag 3 the tip is cleared and the returned VO is passed on in ModifyNextStatus;
            // any other flag shows its tipMsg and posts no status event.
            if (orderRefundApplyVo.getRefundApplyButtonFlag() == 3) {
                errorTipTv.setText("");
                ModifyNextStatus modifyNextStatus = new ModifyNextStatus();
                modifyNextStatus.setOrderRefundApplyVo(orderRefundApplyVo);
                EventBus.getDefault().post(modifyNextStatus);
            } else {
                errorTipTv.setText(orderRefundApplyVo.getTipMsg());
            }
        } else {
            // A server-reported failure shows the same toast as a network failure.
            showNotifyToast("选择考试地区失败");
        }
    }

}
