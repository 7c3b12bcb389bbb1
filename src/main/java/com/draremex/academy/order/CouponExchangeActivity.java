/*
 * Lets the user type a coupon exchange code and redeem it. Typing enables the button, shows the
 * clear icon and resets the label. Tapping the button sends a ConvertCouponRequest while a
 * progress dialog shows. On success the returned coupons are posted on EventBus as a CouponEvent
 * and the screen closes; on known failure codes the label turns into an error message and the
 * screen stays open.
 */
package com.draremex.academy.order;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.event.CouponEvent;
import com.draremex.academy.me.DefaultTextWatcher;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.ConvertCouponRequest;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class CouponExchangeActivity extends BaseAppActivity {

    @BindView(2131493109)
    EditText etExchange;
    @BindView(2131492936)
    Button btExchange;
    @BindView(2131493319)
    View ivClear;
    @BindView(2131494561)
    TextView tvLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_exchage);
    }

    @Override
    protected void initViews() {
        super.initViews();

        header.setCenterText("我的优惠券");

        etExchange.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the button and hides the clear icon; any text, even
                // spaces, enables it.
                boolean isInputContent = (s.toString().length() != 0);
                btExchange.setEnabled(isInputContent);

                ivClear.setVisibility(isInputContent ? View.VISIBLE : View.GONE);
                // Each edit puts the label back to its normal prompt, clearing any error set by
                // onFail.
                setInputState(true, getResources().getString(R.string.input_exchange_code));
            }
        });
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void initData() {

    }

    /**
     * Both the exchange button and the clear icon route here, and the branch picks the action by
     * view id.
     */
    @OnClick({2131492936, 2131493319})
    @Instrumented
    void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.bt_exchange) {
            // The code is sent exactly as typed, without trimming.
            convert(etExchange.getText().toString());
        } else if (id == R.id.iv_clear) {
            etExchange.setText("");
        }
    }

    private void convert(String code) {
        showProgressDialog(false);

        RequestExcutor.execute(this, CacheMode.NO_CACHE, new ConvertCouponRequest(code), new HxJsonCallBack<List<CouponVo>>(this) {
            @Override
            public void onSuccess(LzyResponse<List<CouponVo>> response) {
                // Skips all UI work once isFinish() reports true, since the response can arrive
                // after the screen is done.
                if (isFinish()) {
                    return;
                }

                showNotifyToast(R.string.coupon_convert_success, false);
                closeProgressDialog();

                List<CouponVo> couponVos = null;
                if (response != null) {
                    couponVos = response.data;
                }

                // The event is posted only for a non-empty list, but the screen finishes either
                // way.
                if (ListUtils.isNotEmpty(couponVos)) {
                    CouponEvent couponEvent = new CouponEvent();
                    couponEvent.setCouponVos(couponVos);
                    EventBus.getDefault().post(couponEvent);
                }

                finish();
            }

            @Override
            public void onFail(Throwable t) {
                if (isFinish()) {
                    return;
                }

                closeProgressDialog();

                // Only RequestFailException carries a code; other failures just close the dialog.
                // Code 708 shows coupon_used, codes 703 to 707 show coupon_invalidate, and any
                // other code leaves the label unchanged.
                if (t instanceof RequestFailException) {
                    RequestFailException x = (RequestFailException) t;
                    int errorCode = x.getS();
                    if (errorCode == 708) {
                        setInputState(false, getResources().getString(R.string.coupon_used));
                    } else {
                        if (errorCode >= 703 && errorCode < 709) {
                            setInputState(false, getResources().getString(R.string.coupon_invalidate));
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the label text and marks it selected exactly when isNormal is false.
     */
    private void setInputState(boolean isNormal, String label) {
        tvLabel.setText(label);
        tvLabel.setSelected(!isNormal);
    }

}
