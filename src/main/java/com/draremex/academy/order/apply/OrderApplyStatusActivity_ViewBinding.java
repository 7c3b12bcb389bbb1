/*
 * Binds OrderApplyStatusActivity's views to its fields and gives the return text a debounced click
 * handler that calls onViewClicked. The constructors and unbind follow the same contract as the
 * other generated bindings: base fields are bound first, and a second unbind throws.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderApplyStatusActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
    /**
     * Null after unbind, which is how repeated unbinding is detected.
     */
    private OrderApplyStatusActivity target;

    /**
     * Kept so its listener can be removed after the activity's field is nulled.
     */
    private View boundTxtReturn;

    @UiThread
    public OrderApplyStatusActivity_ViewBinding(OrderApplyStatusActivity target) {
        // Requires setContentView to have run, since lookups start at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderApplyStatusActivity_ViewBinding(OrderApplyStatusActivity target, View source) {
        super(target, source);

        this.target = target;

        target.imvApplyResult = Utils.findRequiredViewAsType(source, R.id.imv_apply_result, "field 'imvApplyResult'", ImageView.class);
        target.txtApplyResult = Utils.findRequiredViewAsType(source, R.id.txt_apply_result, "field 'txtApplyResult'", TextView.class);
        target.txtApplyResultDes = Utils.findRequiredViewAsType(source, R.id.txt_apply_result_des, "field 'txtApplyResultDes'", TextView.class);
        target.txtApplyResultFailedDes = Utils.findRequiredViewAsType(source, R.id.txt_apply_result_failed_des, "field 'txtApplyResultFailedDes'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.txt_return, "field 'txtReturn' and method 'onViewClicked'");
        target.txtReturn = Utils.castView(view, R.id.txt_return, "field 'txtReturn'", TextView.class);
        boundTxtReturn = view;
        // Debounced so a burst of taps yields one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // No type cast here because the field is a plain View.
        target.lineReason = Utils.findRequiredView(source, R.id.line_reason, "field 'lineReason'");
    }

    @Override
    public void unbind() {
        OrderApplyStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvApplyResult = null;
        target.txtApplyResult = null;
        target.txtApplyResultDes = null;
        target.txtApplyResultFailedDes = null;
        target.txtReturn = null;
        target.layoutBottom = null;
        target.lineReason = null;

        // Removing the listener releases the reference it holds to the activity.
        boundTxtReturn.setOnClickListener(null);
        boundTxtReturn = null;

        super.unbind();
    }
}
