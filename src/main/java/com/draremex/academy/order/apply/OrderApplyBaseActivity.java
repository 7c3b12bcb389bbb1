/*
 * Provides the shared header and the four-step progress bar (edit, audit, refund, result) for the
 * order application screens. beforeInit reads the refund flag, the order id and the goods id from
 * the intent, and gathers the bound step views into two arrays, so those views must be bound
 * before it runs or the arrays hold nulls. initViews sets the title, and showHeaderStatus lights
 * every step before the given status. Subclasses call showHeaderStatus as they move between steps.
 */
package com.draremex.academy.order.apply;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.Header;
import com.draremex.app.lx.R;


public class OrderApplyBaseActivity extends BaseActivity {

    /**
     * A status is the number of leading steps that are lit: 0 lights none, 1 lights the edit step,
     * and 4 lights all four.
     */
    public static final int STATUS_SELECT_PLACE = 0;
    public static final int STATUS_EDIT = 1;
    public static final int STATUS_AUDIT = 2;
    public static final int STATUS_REFUND = 3;
    public static final int STATUS_RESULT = 4;

    /**
     * Every view here is optional in binding, but showHeaderStatus and the refund branch of
     * initViews use them directly, so layouts that reach those paths must contain them.
     */
    @Nullable
    @BindView(R.id.layout_edit)
    protected RelativeLayout layoutEdit;
    @Nullable
    @BindView(R.id.edit_tv)
    protected TextView editTv;
    @Nullable
    @BindView(R.id.layout_audit)
    protected RelativeLayout layoutAudit;
    @Nullable
    @BindView(R.id.audit_tv)
    protected TextView auditTv;
    @Nullable
    @BindView(R.id.layout_refund)
    protected RelativeLayout layoutRefund;
    @Nullable
    @BindView(R.id.refund_tv)
    protected TextView refundTv;
    @Nullable
    @BindView(R.id.layout_result)
    protected RelativeLayout layoutResult;
    @Nullable
    @BindView(R.id.result_tv)
    protected TextView resultTv;
    @Nullable
    @BindView(R.id.header)
    public Header header;

    protected boolean mIsRefund;
    protected int mOrderId;
    protected long mGoodsId;

    private View[] lines;
    private View[] statusViews;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Intent intent = getIntent();
        mIsRefund = intent.getBooleanExtra("ORDER_APPLY_IS_REFUND", false);
        mOrderId = intent.getIntExtra("ORDER_ID", 0);
        mGoodsId = intent.getLongExtra("GOODS_ID", 0);

        Ln.e("initData mGoodsId = " + mGoodsId + " mIsRefund = " + mIsRefund);

        // Array order follows the status numbering: index i is lit when i <= status - 1.
        lines = new View[]{layoutEdit, layoutAudit, layoutRefund, layoutResult};
        statusViews = new View[]{editTv, auditTv, refundTv, resultTv};
    }

    @Override
    protected void initViews() {
        super.initViews();

        int orderTitleId = R.string.order_apply_type_retrain;
        if (mIsRefund) {
            orderTitleId = R.string.order_apply_type_refund;
            // Only the refund flow relabels the result step; retraining keeps the layout's text.
            resultTv.setText("退费结果");
        }

        if (header != null) {
            header.setLineVisible(true);
            header.setCenterText(orderTitleId);
        }
    }

    protected void showHeaderStatus(boolean isRefund, int status) {
        // For retraining, the refund step is hidden but stays in the arrays, so the status indices
        // mean the same in both flows.
        layoutRefund.setVisibility(isRefund ? View.VISIBLE : View.GONE);
        refundTv.setVisibility(isRefund ? View.VISIBLE : View.GONE);

        for (int i = 0; i < lines.length; i++) {
            // Example: status 2 (STATUS_AUDIT) selects indices 0 and 1, the edit and audit steps;
            // status 0 selects none.
            lines[i].setSelected(i <= status - 1);
        }

        for (int i = 0; i < statusViews.length; i++) {
            View view = statusViews[i];
            if (i <= status - 1) {
                view.setSelected(true);
                view.setAlpha(1.0f);
            } else {
                view.setSelected(false);
                // Unreached steps are dimmed to 40% opacity, while reached ones are fully opaque.
                view.setAlpha(0.4f);
            }
        }
    }

    @Override
    protected void initListener() {
        // The back icon and the light status bar are set only when a header exists and is white.
        if (header != null && header.isWhite()) {
            setStatusBarLightMode();
            header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
