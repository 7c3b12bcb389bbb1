/*
 * Attaches the refund-status screen's views to its activity's fields and gives two of them
 * debounced click handlers that call back into the activity. The one-argument constructor uses the
 * window's decor view as the lookup root, and the two-argument one does the lookups after the base
 * binding has filled the inherited fields. unbind reverses everything and may run only once per
 * binding.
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

public class OrderApplyRefundStatusActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private OrderApplyRefundStatusActivity target;

    /**
     * Kept separately because unbind nulls the activity's field before it detaches this view's
     * listener.
     */
    private View boundTxtReturn;

    private View boundUpdateCardInfoTv;

    @UiThread
    public OrderApplyRefundStatusActivity_ViewBinding(OrderApplyRefundStatusActivity target) {
        // Looks views up under the decor view, so the activity's content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderApplyRefundStatusActivity_ViewBinding(OrderApplyRefundStatusActivity target, View source) {
        // The base binding fills the inherited fields from the same root first.
        super(target, source);

        this.target = target;

        // A missing view or one of the wrong type makes Butter Knife throw, with the quoted text
        // naming the field in the message.
        target.imvApplyResult = Utils.findRequiredViewAsType(source, R.id.imv_apply_result, "field 'imvApplyResult'", ImageView.class);
        target.txtApplyResult = Utils.findRequiredViewAsType(source, R.id.txt_apply_result, "field 'txtApplyResult'", TextView.class);
        target.txtApplyResultDes = Utils.findRequiredViewAsType(source, R.id.txt_apply_result_des, "field 'txtApplyResultDes'", TextView.class);
        target.txtApplyResultFailedDes = Utils.findRequiredViewAsType(source, R.id.txt_apply_result_failed_des, "field 'txtApplyResultFailedDes'", TextView.class);
        // One lookup serves both the field and the click handler, so the message names both.
        View view = Utils.findRequiredView(source, R.id.txt_return, "field 'txtReturn' and method 'onViewClicked'");
        target.txtReturn = Utils.castView(view, R.id.txt_return, "field 'txtReturn'", TextView.class);
        boundTxtReturn = view;
        // The debouncing listener ignores rapid repeat taps, so one tap triggers a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_card_info_tv, "field 'updateCardInfoTv' and method 'updateCard'");
        target.updateCardInfoTv = Utils.castView(view, R.id.update_card_info_tv, "field 'updateCardInfoTv'", TextView.class);
        boundUpdateCardInfoTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateCard();
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderApplyRefundStatusActivity target = this.target;
        // A second unbind fails here instead of dereferencing null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvApplyResult = null;
        target.txtApplyResult = null;
        target.txtApplyResultDes = null;
        target.txtApplyResultFailedDes = null;
        target.txtReturn = null;
        target.updateCardInfoTv = null;
        target.layoutBottom = null;

        // Detaching the listeners drops the anonymous classes' captured reference to the activity.
        boundTxtReturn.setOnClickListener(null);
        boundTxtReturn = null;
        boundUpdateCardInfoTv.setOnClickListener(null);
        boundUpdateCardInfoTv = null;

        // The base class clears its own bindings after this subclass has cleared its fields.
        super.unbind();
    }
}
