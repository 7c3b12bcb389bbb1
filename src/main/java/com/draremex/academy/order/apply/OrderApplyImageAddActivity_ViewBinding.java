/*
 * Binds the score-screenshot activity's own views on top of the base class binding. The
 * constructor runs the superclass binding first, then looks up the image container, OK button and
 * bottom bar, sending OK taps to the no-argument onViewClicked. unbind clears this class's fields
 * and listener first, then delegates to the base unbind.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderApplyImageAddActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
    private OrderApplyImageAddActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewTxtOk;

    @UiThread
    public OrderApplyImageAddActivity_ViewBinding(OrderApplyImageAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderApplyImageAddActivity_ViewBinding(final OrderApplyImageAddActivity target, View source) {
        // The base fields are bound before this class's own fields.
        super(target, source);

        this.target = target;

        View view;
        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txtOk' and method 'onViewClicked'");
        target.txtOk = Utils.castView(view, R.id.txt_ok, "field 'txtOk'", TextView.class);
        viewTxtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is not passed on, because this activity has a single click target.
                target.onViewClicked();
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderApplyImageAddActivity target = this.target;
        // A second unbind fails here, before the base unbind runs again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutImage = null;
        target.txtOk = null;
        target.layoutBottom = null;

        viewTxtOk.setOnClickListener(null);
        viewTxtOk = null;

        // The base bindings are cleared last, after this class's own fields and listener.
        super.unbind();
    }
}
