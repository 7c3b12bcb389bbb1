/*
 * Connects OrderGroupDialog's annotated fields and click handler to views found under a source
 * view, and undoes that on unbind. Each required view is looked up by id, cast to its field type
 * where a field exists, and given a debouncing listener that forwards to onViewClicked. The
 * clickable views are also kept in fields so unbind can detach their listeners.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderGroupDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws.
     */
    private OrderGroupDialog target;

    private View view2131493234;
    private View view2131494627;
    private View view2131493151;
    private View view2131493890;
    private View view2131493215;

    @UiThread
    public OrderGroupDialog_ViewBinding(final OrderGroupDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.imv_close, "field 'imv_close' and method 'onViewClicked'");
        target.imv_close = Utils.castView(view, R.id.imv_close, "field 'imv_close'", ImageView.class);
        view2131493234 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap on pay opens the order detail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
        target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
        target.tv_fact_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_fact_pay_money, "field 'tv_fact_pay_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
        target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        view2131494627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views have no field; they are bound only for clicks and kept so unbind can
        // clear their listeners.
        view = Utils.findRequiredView(source, R.id.fl_order_spell_team, "method 'onViewClicked'");
        view2131493151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_spell_team, "method 'onViewClicked'");
        view2131493890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_order_spell_head, "method 'onViewClicked'");
        view2131493215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderGroupDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast.
        this.target = null;

        target.imv_close = null;
        target.tv_discount = null;
        target.tv_pay_money = null;
        target.tv_fact_pay_money = null;
        target.tv_pay = null;

        // Listeners are removed so the views no longer hold the dialog through the forwarding
        // listeners.
        view2131493234.setOnClickListener(null);
        view2131493234 = null;
        view2131494627.setOnClickListener(null);
        view2131494627 = null;
        view2131493151.setOnClickListener(null);
        view2131493151 = null;
        view2131493890.setOnClickListener(null);
        view2131493890 = null;
        view2131493215.setOnClickListener(null);
        view2131493215 = null;
    }
}
