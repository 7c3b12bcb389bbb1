/*
 * Binds the dialog's container and header fields from its inflated view and clears them in unbind.
 * The constructor looks up both ids under the given root and fails if either is missing or of
 * another class. unbind may run only once; a second call throws IllegalStateException.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.Header;

import com.draremex.academy.R;

public class OrderDialog_ViewBinding implements Unbinder {
    private OrderDialog target;

    @UiThread
    public OrderDialog_ViewBinding(OrderDialog target, View source) {
        this.target = target;

        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.header = null;
    }
}
