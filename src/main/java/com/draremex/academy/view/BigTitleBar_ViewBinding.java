/*
 * Assigns BigTitleBar's tvTitle and line fields from views found in a source view, and clears them
 * again on unbind.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class BigTitleBar_ViewBinding implements Unbinder {
    private BigTitleBar target;

    @UiThread
    public BigTitleBar_ViewBinding(BigTitleBar target) {
        // The bar itself serves as the view searched for its children.
        this(target, target);
    }

    @UiThread
    public BigTitleBar_ViewBinding(BigTitleBar target, View source) {
        this.target = target;

        // Fails with an error naming the field when the id is not found or the view has the wrong
        // type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BigTitleBar target = this.target;
        // A second unbind throws rather than silently clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.line = null;
    }
}
