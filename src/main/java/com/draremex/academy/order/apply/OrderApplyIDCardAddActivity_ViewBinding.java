/*
 * Binds the ID-card activity's views and routes clicks on both photo slots and the OK button to
 * onViewClicked; unbind reverses it. Required views are looked up with findRequiredView or
 * findRequiredViewAsType. The header is looked up with findOptionalViewAsType, so a layout without
 * one leaves it null. The three clickable views are kept in fields so unbind can detach their
 * listeners after clearing the activity's fields. A second unbind throws, because the target is
 * set to null on the first.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.Header;

import com.draremex.academy.R;

public class OrderApplyIDCardAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it to detect a repeated call.
     */
    private OrderApplyIDCardAddActivity target;

    /**
     * Held only so unbind can remove the click listeners it set on these views.
     */
    private View viewTxtOk;
    private View viewLayoutFace;
    private View viewLayoutBack;

    @UiThread
    public OrderApplyIDCardAddActivity_ViewBinding(OrderApplyIDCardAddActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderApplyIDCardAddActivity_ViewBinding(final OrderApplyIDCardAddActivity target, View source) {
        this.target = target;

        View view;
        target.imvFace = Utils.findRequiredViewAsType(source, R.id.imv_face, "field 'imvFace'", ImageView.class);
        target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txtOk' and method 'onViewClicked'");
        target.txtOk = Utils.castView(view, R.id.txt_ok, "field 'txtOk'", TextView.class);
        viewTxtOk = view;
        // The debouncing listener filters out rapid repeated taps before forwarding the view to
        // onViewClicked, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_face, "field 'layoutFace' and method 'onViewClicked'");
        target.layoutFace = Utils.castView(view, R.id.layout_face, "field 'layoutFace'", FrameLayout.class);
        viewLayoutFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", FrameLayout.class);
        viewLayoutBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Optional lookup, so header is left null when the layout has no such view.
        target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", Header.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderApplyIDCardAddActivity target = this.target;
        // Bindings can be cleared only once; a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvFace = null;
        target.imvBack = null;
        target.txtOk = null;
        target.layoutBottom = null;
        target.layoutFace = null;
        target.layoutBack = null;
        target.header = null;

        viewTxtOk.setOnClickListener(null);
        viewTxtOk = null;
        viewLayoutFace.setOnClickListener(null);
        viewLayoutFace = null;
        viewLayoutBack.setOnClickListener(null);
        viewLayoutBack = null;
    }
}
