/*
 * Shows the outcome of an order application. Each time the screen resumes it requests the result
 * for the session user and mGoodsId. It then maps the numeric status to an icon, a title and a
 * description, and it shows a failure reason only for status 2. The session, goods id, refund
 * flag, progress dialog and header come from OrderApplyBaseActivity. The return button opens the
 * class named by OrderReturnInitHelper.
 */
package com.draremex.academy.order.apply;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.OrderReturnInitHelper;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderApplyResult;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.OrderApplyResultRequest;
import com.draremex.academy.utils.ActivityUtils;

import com.draremex.academy.R;

public class OrderApplyStatusActivity extends OrderApplyBaseActivity {
    @BindView(R.id.imv_apply_result)
    ImageView imvApplyResult;
    @BindView(R.id.txt_apply_result)
    TextView txtApplyResult;
    @BindView(R.id.txt_apply_result_des)
    TextView txtApplyResultDes;
    @BindView(R.id.txt_apply_result_failed_des)
    TextView txtApplyResultFailedDes;
    @BindView(R.id.txt_return)
    TextView txtReturn;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Divider shown and hidden together with txtApplyResultFailedDes.
     */
    @BindView(R.id.line_reason)
    View lineReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout whose ids the generated binding looks up; the binding fails if they are
        // missing.
        setContentView(R.layout.activity_order_apply_status);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the header at status 4; updateResult switches it to 2 for unrecognised statuses.
        showHeaderStatus(mIsRefund, 4);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate refreshes the result whenever the user comes
        // back to this screen.
        requestApplyResult();
    }

    private void requestApplyResult() {
        // Both callbacks close this dialog, so it never stays up after the request ends.
        showProgressDialog();
        RequestExcutor.execute(this, new OrderApplyResultRequest(mSharedSession.getUid(), mGoodsId),
                new HxJsonCallBack<OrderApplyResult>(this) {
                    @Override
                    public void onSuccess(LzyResponse<OrderApplyResult> response) {
                        OrderApplyStatusActivity.this.closeProgressDialog();
                        // data may be null; updateResult then returns without touching the views.
                        OrderApplyStatusActivity.this.updateResult(response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure the views keep whatever they showed before.
                        OrderApplyStatusActivity.this.closeProgressDialog();
                    }

                });
    }

    private void updateResult(OrderApplyResult result) {
        // Skips updates when the response arrives after the activity has started finishing.
        if (result == null || isFinish()) {
            return;
        }

        // Defaults stay in effect for any status the switch does not match, e.g. status 3 shows
        // the auditing image and text.
        int imgId = R.drawable.order_apply_auditing, textId = R.string.order_apply_auditing;
        // Only status 2 shows the reason row; status 4 gets the failed icon without a reason.
        if (result.getStatus() == 2) {
            lineReason.setVisibility(View.VISIBLE);
            txtApplyResultFailedDes.setVisibility(View.VISIBLE);
            // A null reason is concatenated as the text "null".
            SpannableStringBuilder span = new SpannableStringBuilder("失败原因：" + result.getErrorReason());
            // Colours only the fixed prefix, from 0 to its length; the exclusive flags keep text
            // typed at either edge from inheriting the colour.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_body_color)), 0, "失败原因：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtApplyResultFailedDes.setText(span);
        } else {
            txtApplyResultFailedDes.setVisibility(View.GONE);
            lineReason.setVisibility(View.GONE);
        }
        // Statuses 2 and 4 show failed, 1 and 6 show passed, and 5 shows the passed image with the
        // refunding text.
        switch (result.getStatus()) {
            case 2://失败
            case 4:
                imgId = R.drawable.order_apply_failed;
                textId = R.string.order_apply_failed;

                break;
            case 1://通过
            case 6:
                imgId = R.drawable.order_apply_pass;
                textId = R.string.order_apply_pass;
                break;
            case 5://退款中
                imgId = R.drawable.order_apply_pass;
                textId = R.string.order_apply_refunding;
                break;
            default:
                // Unmatched statuses keep the default image and text and only change the header.
                showHeaderStatus(mIsRefund, 2);
                break;
        }
        txtApplyResult.setText(textId);
        imvApplyResult.setImageResource(imgId);
        // The description is shown for every status.
        txtApplyResultDes.setText(result.getDesc());
    }

    @OnClick(R.id.txt_return)
    public void onViewClicked() {
        // Passes null extras to ActivityUtils.nextClass, with the target class name taken from the
        // OrderReturnInitHelper singleton.
        ActivityUtils.nextClass(this, OrderReturnInitHelper.getInstance().getCallBackClassName(), null);
    }
}
